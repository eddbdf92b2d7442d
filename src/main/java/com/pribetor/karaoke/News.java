/*
 * Plain serializable record for one feed item, passed between fragments inside argument bundles.
 */
package com.pribetor.karaoke;

import java.io.Serializable;

/**
 * One news feed item. description holds its paragraphs and is never empty.
 */
public class News implements Serializable {
    String title;
    String[] description;
    String img;
    String link;
}

/*
 * Serializable so that lists of songs can travel in fragment bundles. Fields are package-private
 * and filled directly, and only the video id has a setter.
 */
package com.pribetor.karaoke;

import java.io.Serializable;

/**
 * One song of a playlist: its title, thumbnails and video id from the playlist feed, and the
 * channel and statistics from the video's own query.
 */
public class VideoItem implements Serializable {
    String title;
    String imgDef;
    String imgMed;
    String imgHigh;
    String videoID;
    String channel;
    String views;
    String likes;
    String comments;

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }
}

/*
 * Holds the YouTube API key as a constant class that cannot be instantiated.
 */
package com.pribetor.karaoke;

public final class Config {
  public static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";

  private Config() {}
}

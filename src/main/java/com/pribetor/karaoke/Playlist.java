/*
 * Holds a list of VideoItem objects; setPlaylist stores the given list reference itself, and
 * getPlaylist returns it.
 */
package com.pribetor.karaoke;

import java.util.ArrayList;

public class Playlist {


    ArrayList<VideoItem> videolist = new ArrayList<>();

    public ArrayList<VideoItem> getPlaylist() {
        return videolist;
    }

    public void setPlaylist(ArrayList<VideoItem> videolist) {
        this.videolist = videolist;
    }
}

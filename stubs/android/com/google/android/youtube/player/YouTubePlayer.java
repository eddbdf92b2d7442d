// Stand-in for the YouTube Android Player API's player, which no registry serves: it keeps the
// loaded video id and whether it plays, and renders nothing.
package com.google.android.youtube.player;

public class YouTubePlayer {

    public enum PlayerStyle { MINIMAL }

    public interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
    }

    private String videoId;
    private boolean playing;

    public void setPlayerStyle(PlayerStyle style) {
    }

    /**
     * Only stores the id and leaves playing unchanged, whereas the SDK's loadVideo also starts
     * playback.
     */
    public void loadVideo(String videoId) {
        this.videoId = videoId;
    }

    public void play() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isPlaying() {
        return playing;
    }
}

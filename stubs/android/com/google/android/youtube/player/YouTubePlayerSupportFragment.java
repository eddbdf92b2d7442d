// Stand-in for the YouTube Android Player API's fragment: it shows nothing, and initialize reports
// success at once, not restored, with a new stand-in player.
package com.google.android.youtube.player;

import android.support.v4.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Ignores developerKey; the library reports its result later, not inside this call.
        listener.onInitializationSuccess(this, new YouTubePlayer(), false);
    }
}

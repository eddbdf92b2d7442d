// Stand-in for the YouTube Android Player API's failure reason. The stand-in player never fails.
package com.google.android.youtube.player;

public class YouTubeInitializationResult {
}

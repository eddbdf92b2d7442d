/*
 * Covers the first load from StubServer, the drawer's categories and the Songs tab. Tests change
 * MainActivity's playList and feedList fields directly to force a refetch or a failed feed, then
 * wait for the load to finish on real threads.
 */
package com.pribetor.karaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The first load, the drawer's categories and the songs tab. */
public class SongsTest extends AppRunner {

    @Test
    public void startShowsEverySongWithItsStatistics() {
        launch();
        // The splash view is hidden once the first load has finished.
        assertEquals(View.GONE, activity.findViewById(R.id.splashView).getVisibility());
        assertEquals("All songs", activity.title.getText().toString());
        // "All songs" shows four songs, the total over every category.
        assertEquals(4, list().getCount());
        View row = row(2);
        assertEquals("Highway Thunder (Karaoke)", text(row, R.id.textTitle));
        assertEquals("by Rock Backing Tracks", text(row, R.id.autor));
        // likes, views and comments come from each video's own statistics query.
        assertEquals("1021", text(row, R.id.textViewLike));
        assertEquals("30544", text(row, R.id.textViewMusic));
        assertEquals("88", text(row, R.id.textViewDownload));
    }

    @Test
    public void noNetworkShowsToastAndLoadsNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app shows a toast and starts no load.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(3500);
        assertEquals("No internet connection found", ShadowToast.getTextOfLatestToast());
        // No fragment is ever put into frame_layout.
        assertNull(shown());
    }

    @Test
    public void drawerOpensClosesAndShowsACategory() {
        launch();
        View hamburger = activity.findViewById(R.id.imageViewHamburger);
        hamburger.performClick();
        // The drawer's slide only completes when its animation is stepped.
        settleDrawer();
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.START));
        hamburger.performClick();
        settleDrawer();
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));

        ListView menu = activity.findViewById(R.id.listview);
        // The menu has three rows, and row 2 is "Rock".
        assertEquals(3, menu.getCount());
        assertEquals("Rock", text(menu.getAdapter().getView(2, null, menu), R.id.textView2));
        menu.performItemClick(null, 2, 0);
        idleFor(100);
        assertEquals("Rock", activity.title.getText().toString());
        // The Rock category has two songs.
        assertEquals(2, list().getCount());
        assertEquals("Iron Rain (Karaoke)", text(row(1), R.id.textTitle));
    }

    @Test
    public void drawerBeforeAnyLoadFetchesAndAFailedFeedLeavesTheOthersInPlace() {
        launch();
        // Keeping only one new Playlist means the drawer click finds no loaded songs and must
        // fetch.
        activity.playList = new ArrayList<>(activity.playList.subList(0, 1));
        activity.playList.set(0, new Playlist());
        // Points the second feed at a path StubServer does not serve, so that feed's load fails.
        activity.feedList.get(1).feedAPI = "https://www.googleapis.com/youtube/v3/missing";
        ListView menu = activity.findViewById(R.id.listview);
        menu.performItemClick(null, 2, 0);
        // Instead of Rock, the fetch shows "All songs", holding only what the feed that did not
        // fail returned: 2 songs.
        waitFor(() -> "All songs".equals(activity.title.getText().toString()));
        assertEquals(2, list().getCount());

        menu.performItemClick(null, 2, 0);
        idleFor(100);
        // Once loaded, Rock shows its songs without fetching again.
        assertEquals("Iron Rain (Karaoke)", text(row(1), R.id.textTitle));
        menu.performItemClick(null, 1, 0);
        idleFor(100);
        assertEquals("Pop", activity.title.getText().toString());
        // The failed Pop feed gives an empty list, not an error screen.
        assertEquals(0, list().getCount());
    }

    @Test
    public void songsTabShowsTheLoadedListOrFetchesItAgain() {
        launch();
        activity.findViewById(R.id.buttonRecord).performClick();
        idleFor(100);
        activity.findViewById(R.id.buttonSongs).performClick();
        idleFor(100);
        assertTrue(shown() instanceof SongFragment);
        assertEquals("All songs", activity.title.getText().toString());
        // Songs shows the list already loaded, with no refetch.
        assertEquals(4, list().getCount());

        activity.findViewById(R.id.buttonRecord).performClick();
        idleFor(100);
        activity.playList = new ArrayList<>(activity.playList.subList(0, 1));
        // Replacing the loaded playlists with a single new Playlist makes the Songs button fetch
        // again, which restores all four songs.
        activity.playList.set(0, new Playlist());
        activity.findViewById(R.id.buttonSongs).performClick();
        waitFor(() -> shown() instanceof SongFragment);
        assertEquals(4, list().getCount());
    }

    /** The host draws no frames, so the drawer's slide is stepped as drawing would step it. */
    private void settleDrawer() {
        // Sixty steps of 16 ms give about one second of fake time, enough for the slide to finish.
        for (int frame = 0; frame < 60; frame++) {
            activity.drawerLayout.computeScroll();
            idleFor(16);
        }
    }
}

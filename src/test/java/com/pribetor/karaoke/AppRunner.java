/*
 * Base class for the app's Robolectric tests. Each test starts StubServer first, then launches
 * MainActivity and drives the main looper by hand. The helpers find the fragment in frame_layout
 * and build its rows through the adapter, because the host draws nothing.
 */
package com.pribetor.karaoke;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

/**
 * Starts the stand-in server and MainActivity as the start command does, and runs the main looper
 * for the app's timers and background tasks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRunner {
    MainActivity activity;

    @Before
    public void startServer() throws Exception {
        // Runs before every test, so each test starts against a freshly started StubServer.
        StubServer.start();
    }

    /** Launches MainActivity and lets the splash time and the first load pass. */
    MainActivity launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Moves the looper's fake clock forward 3500 ms, which runs any delayed main-thread tasks
        // that are due.
        idleFor(3500);
        // The load finishes on real threads, which fake time alone cannot advance, so this polls
        // instead.
        waitFor(() -> shown() instanceof SongFragment);
        return activity;
    }

    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds; background tasks run on real threads. */
    static void waitFor(BooleanSupplier condition) {
        // Caps the wait at 30 seconds of real time, so a load that never finishes fails the test
        // instead of hanging.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs the tasks that background work has posted to the main thread, such as result
            // callbacks.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The list that the shown fragment holds. */
    ListView list() {
        return (ListView) shown().getView();
    }

    /** Row i of the shown list, as its adapter builds it. */
    View row(int i) {
        // A null convertView makes the adapter build a fresh row on every call, so two calls never
        // share a view.
        return list().getAdapter().getView(i, null, list());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

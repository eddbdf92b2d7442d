/*
 * Exercises recording end to end with Robolectric shadows. RecordTest enables the front camera
 * feature, sings the first song, starts the shadowed MediaRecorder and writes a few bytes to the
 * output path it reports, then stops to reach AfterRecordFragment. Other tests then save, share or
 * press Back from there, or they fill the Karaoke folder by hand to test the recordings tab.
 */
package com.pribetor.karaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.VideoView;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Sing and record, save and share the take, the recordings tab, Back and clean-up. */
public class RecordTest extends AppRunner {
    /**
     * Set by record to the path the recorder was given, so each test can check whether that file
     * still exists.
     */
    File temp;

    /**
     * Sings the first song with the camera switch off (microphone) or on (front camera), records and
     * stops. The host's recorder writes nothing, so the take is written where it was told to put it.
     */
    private AfterRecordFragment record(boolean video) throws Exception {
        launch();
        // Declares a front camera, which the switch needs before it can choose video.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        row(0).findViewById(R.id.singButton).performClick();
        idleFor(300);
        RecordFragment record = (RecordFragment) shown();
        // The first row of the loaded song list is the video with id "pop1".
        assertEquals("pop1", record.youTubePlayer.getVideoId());
        if (video)
            record.getView().findViewById(R.id.switchView).performClick();
        record.getView().findViewById(R.id.imageButton).performClick();
        MediaRecorder recorder = record.mRecorder;
        // The recorder reaches the recording state asynchronously, so the test polls instead of
        // idling for a fixed time.
        waitFor(() -> shadowOf(recorder).getState() == ShadowMediaRecorder.STATE_RECORDING);
        assertTrue(record.youTubePlayer.isPlaying());
        temp = new File(shadowOf(recorder).getOutputPath());
        // The temp file's extension follows the mode: .3gp for audio, .mp4 for video.
        assertEquals(new File(Environment.getExternalStorageDirectory(), video ? "Karaoke/temp.mp4" : "Karaoke/temp.3gp"), temp);
        Files.write(temp.toPath(), new byte[]{1, 2, 3});
        record.getView().findViewById(R.id.stopButton).performClick();
        idleFor(100);
        assertFalse(record.youTubePlayer.isPlaying());
        AfterRecordFragment after = (AfterRecordFragment) shown();
        // The "content" argument tells AfterRecordFragment which kind of take it has.
        assertEquals(video ? "video" : "audio", after.getArguments().getString("content"));
        return after;
    }

    @Test
    public void saveNamesTheTakeByDateAndReturnsToTheSongs() throws Exception {
        record(false).getView().findViewById(R.id.buttonSave).performClick();
        idleFor(100);
        assertTrue(shown() instanceof SongFragment);
        // Saving renames the temp file, so it must no longer exist under its old name.
        assertFalse(temp.exists());
        LocalDate today = LocalDate.now(ZoneId.systemDefault());
        String[] saved = temp.getParentFile().list();
        assertEquals(1, saved.length);
        // The expected name is "karaoke", today's day, "-", today's month, "-", one or more
        // digits, and ".3gp". The day and month carry no leading zero, matching LocalDate's int
        // getters.
        assertTrue(saved[0], saved[0].matches("karaoke" + today.getDayOfMonth() + "-" + today.getMonthValue() + "-\\d+\\.3gp"));
    }

    @Test
    public void saveThatCannotRenameKeepsTheTakeOnScreen() throws Exception {
        AfterRecordFragment after = record(false);
        // Puts a directory into dir2 so that the save's rename cannot succeed.
        new File(after.dir2, "folder").mkdirs();
        after.getView().findViewById(R.id.buttonSave).performClick();
        idleFor(100);
        // A failed save stays on the same fragment, keeps the temp file and shows a toast.
        assertSame(after, shown());
        assertTrue(temp.exists());
        assertEquals("The recording could not be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareHandsTheTakeToTheShareSheetAndNoOtherFile() throws Exception {
        View after = record(false).getView();
        after.findViewById(R.id.buttonShare).performClick();
        // Share sends the temp file's file Uri, not a saved copy.
        assertEquals(Uri.fromFile(temp), sharedStream());

        temp.delete();
        // With the temp file gone, another recording in the folder exists but must not be shared
        // in its place.
        Files.write(new File(temp.getParentFile(), "karaoke1-1-1.3gp").toPath(), new byte[]{1});
        after.findViewById(R.id.buttonShare).performClick();
        // No chooser is started at all, only the toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("No recording to share", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void frontCameraRecordsVideoAndSharesIt() throws Exception {
        record(true).getView().findViewById(R.id.buttonShare).performClick();
        assertEquals(Uri.fromFile(temp), sharedStream());
    }

    @Test
    public void recordBeforeThePlayerIsReadyStillRecords() {
        launch();
        row(0).findViewById(R.id.singButton).performClick();
        idleFor(300);
        RecordFragment record = (RecordFragment) shown();
        // Simulates a player that has not been initialised yet, and recording must still start and
        // stop.
        record.youTubePlayer = null;
        record.getView().findViewById(R.id.imageButton).performClick();
        MediaRecorder recorder = record.mRecorder;
        waitFor(() -> shadowOf(recorder).getState() == ShadowMediaRecorder.STATE_RECORDING);
        record.getView().findViewById(R.id.stopButton).performClick();
        idleFor(100);
        assertTrue(shown() instanceof AfterRecordFragment);
    }

    @Test
    public void backReturnsPastTheRecordScreenAndRemovesTheTake() throws Exception {
        record(false);
        activity.onBackPressed();
        idleFor(100);
        assertTrue(shown() instanceof SongFragment);
        // Back leaves both the record screen and the after-record screen, leaving no back stack
        // entries.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        // Leaving without saving deletes the temp take.
        assertFalse(temp.exists());
    }

    @Test
    public void recordingsTabListsTakesAndListenPlaysAndSharesTheOneChosen() throws Exception {
        launch();
        File karaoke = new File(Environment.getExternalStorageDirectory(), "Karaoke");
        karaoke.mkdirs();
        for (String name : new String[]{"karaoke13-12-100.3gp", "karaoke14-12-250.3gp"}) {
            File take = new File(karaoke, name);
            Files.write(take.toPath(), new byte[]{1, 2, 3});
            // Gives both takes the same noon modification time, which the row shows as
            // day/month/year.
            take.setLastModified(LocalDate.of(2026, 12, 14).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(activity, Uri.fromFile(take)),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, "125400");
        }
        // This file gets no duration metadata, so its row falls back to 0:00.
        Files.write(new File(karaoke, "broken.3gp").toPath(), new byte[]{1});
        // temp.3gp is not listed, which is why four files give three rows.
        Files.write(new File(karaoke, "temp.3gp").toPath(), new byte[]{1});

        activity.findViewById(R.id.buttonRecord).performClick();
        idleFor(100);
        assertEquals(3, list().getCount());
        // Finds the row by the file's index in list(), since row order follows the file system
        // order.
        assertEquals("0:00", text(row(Arrays.asList(karaoke.list()).indexOf("broken.3gp")), R.id.textViewTime));
        // Picks a real take: index 1 if broken.3gp comes first, otherwise index 0.
        int i = karaoke.list()[0].equals("broken.3gp") ? 1 : 0;
        File take = karaoke.listFiles()[i];
        View row = row(i);
        assertEquals(take.getName(), text(row, R.id.textTitle));
        assertEquals("14/12/2026", text(row, R.id.textViewDate));
        assertEquals("2:05", text(row, R.id.textViewTime));

        row.findViewById(R.id.singButton).performClick();
        idleFor(100);
        View after = shown().getView();
        // A take opened from the list has already been saved, so Save is hidden.
        assertEquals(View.GONE, after.findViewById(R.id.buttonSave).getVisibility());
        assertEquals(take.getPath(), shadowOf((VideoView) after.findViewById(R.id.videoView)).getVideoPath());
        after.findViewById(R.id.buttonShare).performClick();
        assertEquals(Uri.fromFile(take), sharedStream());
    }

    /**
     * Unwraps the chooser that share starts and returns the stream Uri of the ACTION_SEND intent
     * inside it. Each call consumes the next started activity.
     */
    private Uri sharedStream() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }
}

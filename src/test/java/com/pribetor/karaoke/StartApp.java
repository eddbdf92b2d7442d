/*
 * Launches the app against StubServer and prints the screen title and each visible song row with
 * its author, likes, views and comments.
 */
package com.pribetor.karaoke;

import android.view.View;

import org.junit.Test;

/**
 * The start command (see README): starts the app with the stand-in server and prints what the
 * screen shows once the splash and the first load have passed. Not collected by `mvn test`.
 */
public class StartApp extends AppRunner {

    @Test
    public void start() {
        launch();
        System.out.println("== " + activity.title.getText());
        // Rows are built through the adapter, so this loop prints every list item, not just the
        // ones on screen.
        for (int i = 0; i < list().getCount(); i++) {
            View row = row(i);
            System.out.println(text(row, R.id.textTitle) + " | " + text(row, R.id.autor)
                    + " | likes " + text(row, R.id.textViewLike) + " | views " + text(row, R.id.textViewMusic)
                    + " | comments " + text(row, R.id.textViewDownload));
        }
    }
}

// Stand-in for the Facebook SDK's share dialog, which rests on a Facebook sign-in that can't be had
// here: it can always show, and show hands the video's local Uri to Android's own share sheet.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareVideoContent;

public class ShareDialog {
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Ignores contentType, whereas the SDK's answer depends on the content type.
     */
    public boolean canShow(Class<?> contentType) {
        return true;
    }

    public void show(ShareVideoContent content) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("video/*")
                .putExtra(Intent.EXTRA_STREAM, content.getVideo().getLocalUrl());
        activity.startActivity(Intent.createChooser(send, null));
    }
}

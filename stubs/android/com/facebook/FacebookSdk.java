// Stand-in for the Facebook SDK, whose sign-in service isn't reachable here: nothing to set up.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}

// Stand-in for the Facebook SDK's callback manager. The stand-in share dialog hands its content to
// Android's share sheet and waits for no result, so there is nothing to forward.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            // Drops every result, unlike the SDK's manager, which routes results to callbacks.
            return (requestCode, resultCode, data) -> { };
        }
    }
}

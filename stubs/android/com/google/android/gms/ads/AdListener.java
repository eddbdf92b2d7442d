// Stand-in for the Google Mobile Ads SDK's ad listener. With no ad service here it is never called.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }
}

/*
 * Requests Google Mobile Ads: an interstitial that shows itself as soon as it finishes loading,
 * and a banner whose view is made visible once an ad has loaded. The interstitial and its request
 * are kept in static fields. Each showInterstitial call replaces the previous ad with a new one.
 */
package com.pribetor.karaoke;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobHandler {
    private static final String interstitial_id = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    /**
     * Shared by showInterstitial and displayInterstitial, and null until showInterstitial first
     * runs.
     */
    private static InterstitialAd interstitial;
    static AdRequest adRequest;
    private static final String TEST_DEVICE_ID="YOUR_TEST_DEVICE_ID";
    public static void  showInterstitial(Activity activity){
        interstitial=new InterstitialAd(activity);
        interstitial.setAdUnitId(interstitial_id);
        adRequest=new AdRequest.Builder()
                .addTestDevice(TEST_DEVICE_ID)
                .build();

        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener(){

            @Override
            public void onAdLoaded() {
                // The ad is shown from the load callback, so one call to showInterstitial both
                // loads and displays it.
                displayInterstitial();
                super.onAdLoaded();
            }
        });

    }
    /**
     * Must follow showInterstitial, which sets the field. It does nothing while the ad is still
     * loading.
     */
    public static void displayInterstitial(){
        if(interstitial.isLoaded())
            interstitial.show();
    }
    public static void showBanner(final AdView adView){
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(TEST_DEVICE_ID)
                .build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                // The banner view is made visible only here, after an ad has arrived.
                adView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
    }

}

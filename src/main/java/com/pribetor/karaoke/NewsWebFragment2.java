/*
 * Builds its view as a WebView created in code rather than inflated, and starts loading the "link"
 * argument as soon as the view is made.
 */
package com.pribetor.karaoke;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Shows the article at the "link" argument in a WebView.
 */
public class NewsWebFragment2 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getContext());
        webView.loadUrl(getArguments().getString("link"));
        return webView;
    }
}

package com.teldalin.vulcan.ui.news.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's load progress on the embedded page's progress bar.
 */
class WebProgressClient extends WebChromeClient {
    final WebEmbedActivity activity;

    WebProgressClient(WebEmbedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The bar is looked up after the client is set, so an early callback may find it null.
        if (activity.progressBar != null) {
            activity.progressBar.setProgress(newProgress);
        }
    }
}

/*
 * Applies one WebView setup. With supportHtml5 it turns on DOM storage, database, file access and
 * app cache, and prefers cached content over the network. Without it, caching is off and every
 * load goes to the network. Either way JavaScript is on, layout is single-column, zoom is disabled
 * and default text is UTF-8. A null view is ignored.
 */
package com.teldalin.vulcan.ui.news.bean;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewSettings {

    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
    public static void initSettings(WebView webView, boolean supportHtml5) {
        if (null == webView) {
            return;
        }

        WebSettings settings = webView.getSettings();

        if (supportHtml5) {
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setAllowFileAccess(true);
            // 优先使用缓存
            settings.setAppCacheEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            settings.setAppCacheEnabled(false);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(false);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDefaultTextEncodingName("utf-8");
    }

}

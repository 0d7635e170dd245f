/*
 * Watches the login web view for navigation to the configured redirect URI and turns that callback
 * into the next step of the flow. A callback whose URL the owner can parse leads on to one of two
 * steps. With share content pending, the web view is hidden and the share editor shown; otherwise
 * the owner fetches the user's profile. An unparsable callback ends the flow with code -1001.
 */
package com.teldalin.athena.social.auth;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teldalin.athena.social.ShareUtil;
import com.teldalin.athena.util.Logger;

class AuthWebViewClient extends WebViewClient {

    final WeiboLogin owner;
    final WebView webView;

    AuthWebViewClient(WeiboLogin owner, WebView webView) {
        this.owner = owner;
        this.webView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Only URLs starting with the redirect URI are handled here; every other page loads
        // normally.
        if (url.startsWith(ShareUtil.weiboRedirectUri)) {
            Logger.debug(getClass(), "callback url=" + url);
            if (owner.parseWebAuthUrl(url)) {
                if (AuthHelper.current.shareInfo != null) {
                    webView.setVisibility(View.GONE);
                    owner.showShareEditor();
                } else {
                    owner.fetchUserInfo();
                }
            } else {
                // authorization failed
                owner.finish(null, -1001);
            }
            // Returning here skips the superclass call for the redirect URL.
            return;
        }
        super.onPageStarted(view, url, favicon);
    }
}

/*
 * WebViewClient for WebEmbedActivity that keeps every navigation inside the same WebView and
 * manages the loading indicators. When a page finishes, it hides the loading logo, shows the
 * WebView and fades out the progress bar; EmbedAnimationListener then sets the bar to GONE. On a
 * load error, the bar is hidden at once with no animation.
 */
package com.teldalin.vulcan.ui.news.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teldalin.vulcan.R;

class EmbedWebViewClient extends WebViewClient
{
	final WebEmbedActivity activity;
	
	EmbedWebViewClient(WebEmbedActivity activity)
	{
		this.activity = activity;
	}
	
	
	@Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Every URL is loaded in this WebView, and returning true tells the WebView the load has
        // already been handled.
        view.loadUrl(url);
        return true;
    }

  
    @Override
    public void onPageFinished(WebView view, String url)
    {
        // The logo is made INVISIBLE, so it keeps its layout space while the WebView is shown.
        activity.findViewById(R.id.img_embed_detail_loading_logo).setVisibility(View.INVISIBLE);
        activity.webView.setVisibility(View.VISIBLE);

        // Animation
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.disappear_alpha_anim);
        // The listener needs this client to reach activity.progressBar when the fade ends.
        anim.setAnimationListener(new EmbedAnimationListener(this));

        activity.progressBar.startAnimation(anim);
    }
    
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        // The bar is hidden before the default error handling runs, so a failed load does not
        // leave the indicator showing.
        activity.progressBar.setVisibility(View.GONE);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}

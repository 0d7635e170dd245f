/*
 * Animation listener that hides the embedded web page's progress bar once its fade-out animation
 * ends.
 */
package com.teldalin.vulcan.ui.news.view;

import android.view.View;
import android.view.animation.Animation;

class EmbedAnimationListener implements Animation.AnimationListener
{

	final EmbedWebViewClient client;
	
	EmbedAnimationListener(EmbedWebViewClient client)
	{
		this.client = client;
	}
	
	@Override
	public void onAnimationStart(Animation animation)
	{

	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		// GONE, not INVISIBLE, so the bar also stops taking up layout space after the fade.
		client.activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

}

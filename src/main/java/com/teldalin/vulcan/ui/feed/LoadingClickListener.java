/*
 * Footer click handler set after a failed load-more. It shows the loading icon and text again,
 * restarts the animation, and retries through the fragment held by the callback.
 */
package com.teldalin.vulcan.ui.feed;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/*package*/ class LoadingClickListener implements android.view.View.OnClickListener {
  final FeedFragment.NewsListCallback callback;
  final AnimationDrawable loadingAnimation;
  final ImageView loadingIcon;
  final TextView loadingText;

  /*package*/ LoadingClickListener(FeedFragment.NewsListCallback newsCallback, ImageView icon, TextView text, AnimationDrawable animation) {
    super();
    this.callback = newsCallback;
    this.loadingIcon = icon;
    this.loadingText = text;
    this.loadingAnimation = animation;
  }

  @Override
  public void onClick(View view) {
    this.loadingIcon.setVisibility(View.VISIBLE);
    this.loadingText.setText("加载中");
    this.loadingAnimation.start();
    // The retry goes through loadNewsList(false), so it sets isLoading and cancels any pending
    // request first.
    this.callback.owner.loadNewsList(false);
  }
}

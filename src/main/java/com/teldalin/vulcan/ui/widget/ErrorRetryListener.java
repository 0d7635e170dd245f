/*
 * Handles a retry click while NewsLoadingLayout shows an error. If a delegate was supplied, it
 * receives the click with logoView as the source. The logo then gets the loading animation
 * drawable, which is started, and the prompt shows the loading string. Without a delegate nothing
 * changes.
 */
package com.teldalin.vulcan.ui.widget;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.teldalin.vulcan.R;

class ErrorRetryListener implements View.OnClickListener {
    final NewsLoadingLayout layout;
    final View.OnClickListener delegate;

    ErrorRetryListener(NewsLoadingLayout layout, View.OnClickListener delegate) {
        this.layout = layout;
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        if (delegate != null) {
            delegate.onClick(layout.logoView);
            layout.logoView.setImageResource(R.drawable.detail_loading_anim);
            // Reading the drawable back after setImageResource gets the instance the view now
            // holds; starting that instance animates what is on screen.
            layout.loadingAnimation = (AnimationDrawable) layout.logoView.getDrawable();
            layout.loadingAnimation.start();
            layout.promptView.setText(layout.getResources().getString(R.string.detail_loading));
        }
    }
}

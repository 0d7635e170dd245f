/*
 * Handles a retry click on the error state of a NewsLoadingLayout. When a delegate exists, it
 * forwards the click using the layout's logo view as the source, then switches the layout to its
 * loading look: the animated loading drawable, started, plus the loading prompt text. With no
 * delegate the click does nothing and the error state stays.
 */
package com.teldalin.vulcan.ui.widget;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.teldalin.vulcan.R;

class ErrorResRetryListener implements View.OnClickListener {
    final NewsLoadingLayout layout;
    final View.OnClickListener delegate;

    ErrorResRetryListener(NewsLoadingLayout layout, View.OnClickListener delegate) {
        this.layout = layout;
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        if (delegate != null) {
            delegate.onClick(layout.logoView);
            layout.logoView.setImageResource(R.drawable.detail_loading_anim);
            // The cast requires the resource set just above to inflate as an AnimationDrawable;
            // the instance is kept on the layout so later code can reach the running animation.
            layout.loadingAnimation = (AnimationDrawable) layout.logoView.getDrawable();
            layout.loadingAnimation.start();
            layout.promptView.setText(layout.getResources().getString(R.string.detail_loading));
        }
    }
}

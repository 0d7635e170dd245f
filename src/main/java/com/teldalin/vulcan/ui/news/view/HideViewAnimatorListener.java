/*
 * Finishes a hide animation by fixing a text view at its target Y, fully transparent and
 * invisible, and then lets the image view take clicks again.
 */
package com.teldalin.vulcan.ui.news.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class HideViewAnimatorListener extends AnimatorListenerAdapter {

    final CommentLikeHandler host;
    final TextView view;
    final float targetY;
    final ImageView imageView;

    HideViewAnimatorListener(CommentLikeHandler pHost, TextView pView, float pTargetY, ImageView pImageView) {
        host = pHost;
        view = pView;
        targetY = pTargetY;
        imageView = pImageView;
    }

    @Override
    public void onAnimationEnd(Animator hideAnimator) {
        // onAnimationEnd also runs after a cancel, so this end state is set either way.
        view.setY(targetY);
        view.setAlpha(0);
        view.setVisibility(View.INVISIBLE);
        imageView.setClickable(true);
    }
}

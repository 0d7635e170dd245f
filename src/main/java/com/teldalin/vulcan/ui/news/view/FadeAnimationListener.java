/*
 * Applies a stored visibility to a view when its view Animation finishes, so a fade can end with
 * the view GONE or VISIBLE.
 */
package com.teldalin.vulcan.ui.news.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Gives the view its new visibility once its fade has ended.
 */
class FadeAnimationListener implements Animation.AnimationListener {
    final AtlasActivity activity;
    final int visibility;
    final View view;

    /*package*/ FadeAnimationListener(AtlasActivity activity, int visibility, View view) {

        this.activity = activity;
        this.visibility = visibility;
        this.view = view;
    }

    @Override public void onAnimationStart(Animation animation) {
    }

    @Override public void onAnimationEnd(Animation animation) {
        // Set at the end, not the start: a view made GONE first would hide the fade-out.
        view.setVisibility(visibility);
    }

    @Override public void onAnimationRepeat(Animation animation) {
    }
}

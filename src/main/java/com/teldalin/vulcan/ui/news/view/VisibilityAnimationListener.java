/*
 * Applies the visibility fixed at construction to the view when its animation ends, so a view
 * being hidden stays drawn for the whole slide. Start and repeat events are ignored.
 */
package com.teldalin.vulcan.ui.news.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Gives the view its new visibility once its slide has ended.
 */
class VisibilityAnimationListener implements Animation.AnimationListener {
    final AtlasActivity activity;
    final View view;
    final int visibility;

    /*package*/ VisibilityAnimationListener(AtlasActivity activity, View view, int visibility) {

        this.activity = activity;
        this.view = view;
        this.visibility = visibility;
    }

    @Override public void onAnimationStart(Animation animation) {
    }

    @Override public void onAnimationEnd(Animation animation) {
        view.setVisibility(visibility);
    }

    @Override public void onAnimationRepeat(Animation animation) {
    }
}

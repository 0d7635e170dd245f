package com.teldalin.vulcan.ui.center;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When a card has landed in its slot it starts drifting there. Card 0 waits longest before it
 * flies in, so it lands last: then the prompt slides in.
 */
class GuideAnimationListener extends AnimatorListenerAdapter {

    final ContentGuideActivity activity;
    final View card;
    final ContentGuideActivity.CardPosition position;
    final int index;

    GuideAnimationListener(ContentGuideActivity activity, View card, ContentGuideActivity.CardPosition position, int index) {
        this.activity = activity;
        this.card = card;
        this.position = position;
        this.index = index;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.floatCard(card, position);
        if (index == 0) {
            activity.showPrompt();
        }
    }
}

/*
 * Finishes the animated dismissal started by AnimatedDismissClickListener: once the animator set
 * ends, the owner's dialog is dismissed and onInstall is reported. The start, cancel and repeat
 * events are ignored.
 */
package com.teldalin.vulcan.ui.widget;

import android.animation.Animator;

class DismissAnimatorListener implements Animator.AnimatorListener {
    final AnimatedDismissClickListener owner;

    DismissAnimatorListener(AnimatedDismissClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The dialog is dismissed only after the slide-out has finished, so the sheet stays
        // visible while it animates.
        owner.dialog.dismiss();
        if (owner.callback != null) {
            owner.callback.onInstall();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}

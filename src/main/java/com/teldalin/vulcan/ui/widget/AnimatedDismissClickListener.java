/*
 * On click, disables the trigger and plays a one-second animation that slides the sheet up past
 * the top of the screen while fading the backdrop, title and trigger to transparent. When the
 * animation ends, DismissAnimatorListener dismisses the dialog and calls onInstall on the
 * callback.
 */
package com.teldalin.vulcan.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.widget.TextView;

final class AnimatedDismissClickListener implements View.OnClickListener {
    final View trigger;
    final View sheet;
    final View backdrop;
    final TextView titleView;
    final Dialog dialog;
    final ConfirmDialog.UpdateDialogListener callback;

    AnimatedDismissClickListener(View trigger, View sheet, View backdrop, TextView titleView, Dialog dialog, ConfirmDialog.UpdateDialogListener callback) {
        this.trigger = trigger;
        this.sheet = sheet;
        this.backdrop = backdrop;
        this.titleView = titleView;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Disabling the trigger first stops a second click from starting another animation on the
        // same views.
        trigger.setEnabled(false);
        int[] sheetLocation = new int[2];
        sheet.getLocationOnScreen(sheetLocation);
        sheet.setTranslationY(0F);
        int sheetHeight = sheet.getHeight();
        // Starts a third of the height below rest (integer division, so a height of 900 gives 300)
        // and ends at minus the sheet's screen top minus its height, so its bottom edge reaches
        // the screen top; with top 400 and height 900 the end value is -1300.
        ObjectAnimator sheetAnimator = ObjectAnimator.ofFloat(sheet, "translationY", sheetHeight / 3, -sheetLocation[1] - sheetHeight);
        ObjectAnimator backdropAnimator = ObjectAnimator.ofFloat(backdrop, "alpha", 1.0f, 0.0f);
        ObjectAnimator titleAnimator = ObjectAnimator.ofFloat(titleView, "alpha", 1.0f, 0.0f);
        ObjectAnimator buttonAnimator = ObjectAnimator.ofFloat(trigger, "alpha", 1.0f, 0.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(sheetAnimator).with(backdropAnimator).with(titleAnimator).with(buttonAnimator);
        // AnticipateInterpolator first pulls the sheet slightly downward, then throws it upward.
        animatorSet.setInterpolator(new AnticipateInterpolator());
        animatorSet.setDuration(1000L);
        animatorSet.start();
        animatorSet.addListener(new DismissAnimatorListener(this));
    }
}

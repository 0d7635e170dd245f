/*
 * Puts the send-code view of the activity reached through owner.parent back into its clickable
 * resend state, then cancels that activity's countdown timer and sets it to null if it exists.
 */
package com.teldalin.vulcan.ui.logreg;

import com.teldalin.vulcan.R;

class ResendCodeResetTask implements Runnable {

    final CountdownTask owner;

    ResendCodeResetTask(CountdownTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.parent.activity.sendCodeView.setText("");
        owner.parent.activity.sendCodeView.setOnClickListener(owner.parent.activity);
        owner.parent.activity.sendCodeView.setBackgroundResource(R.mipmap.code_resend);

        if(owner.parent.activity.countdownTimer != null) {
            owner.parent.activity.countdownTimer.cancel();
            owner.parent.activity.countdownTimer = null;
        }
    }
}

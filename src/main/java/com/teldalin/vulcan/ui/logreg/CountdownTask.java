/*
 * Timer task that handles one countdown tick on the Timer thread. It decrements
 * RegisterActivity.countdown, then posts a CountdownUpdater while time remains or a
 * ResendCodeResetTask once the count reaches zero.
 */
package com.teldalin.vulcan.ui.logreg;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

    final SendCodeCallback parent;

    CountdownTask(SendCodeCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // RegisterActivity.onDestroy nulls the timer, so a tick that is still queued stops itself
        // here.
        if (parent.activity.countdownTimer == null) {
            cancel();
            return;
        }
        parent.activity.countdown -= 1;
        if (parent.activity.countdown > 0) {
            parent.activity.runOnUiThread(new CountdownUpdater(this));
        } else {
            parent.activity.runOnUiThread(new ResendCodeResetTask(this));
        }
    }
}

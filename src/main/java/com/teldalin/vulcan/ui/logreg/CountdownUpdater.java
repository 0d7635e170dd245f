/*
 * Runs on the UI thread to show the remaining seconds on the send-code view and keep that view
 * unclickable while the countdown lasts.
 */
package com.teldalin.vulcan.ui.logreg;

class CountdownUpdater implements Runnable {

    final CountdownTask parent;

    CountdownUpdater(CountdownTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.activity.sendCodeView
                .setText(String.valueOf(parent.parent.activity.countdown));
        parent.parent.activity.sendCodeView.setClickable(false);
    }
}

package com.teldalin.vulcan.ui.guide;

import java.util.TimerTask;

/** Closes the guide when the activity's timer fires; runs on the timer thread, so it posts to the UI thread. */
class GuideMainTimerTask extends TimerTask {

    private final GuideMainActivity activity;

    GuideMainTimerTask(GuideMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }
}

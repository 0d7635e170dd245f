/*
 * Runs the main guide overlay: a hand image loops a fade-and-slide animation, a one-shot timer
 * runs GuideMainTimerTask two seconds after creation, and taps on the root layout go to
 * GuideMainClickListener. onCreate starts both the animator and the timer, and onDestroy cancels
 * them so neither keeps running against a destroyed activity. Back presses are ignored.
 */
package com.teldalin.vulcan.ui.guide;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class GuideMainActivity extends BaseActivity {

    private ObjectAnimator handAnimator;
    private Timer timer;
    private TimerTask timerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide_main);

        findViewById(R.id.ll_guide_main).setOnClickListener(new GuideMainClickListener(this));

        handView = findViewById(R.id.iv_hand);

        // Alpha goes from 1 to 0.8 while the view moves down by the y328 dimension, both over the
        // same 1300 ms cycle.
        PropertyValuesHolder aHolder = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, .8f);
        PropertyValuesHolder transitionHolder = PropertyValuesHolder
                .ofFloat(View.TRANSLATION_Y, 0, getResources().getDimension(R.dimen.y328));

        handAnimator = ObjectAnimator.ofPropertyValuesHolder(handView, aHolder, transitionHolder);
        handAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        handAnimator.setDuration(1300);
        // A repeat count of -1 is ObjectAnimator.INFINITE, and RESTART jumps back to the start
        // values on each cycle instead of reversing.
        handAnimator.setRepeatCount(-1);
        handAnimator.setRepeatMode(ObjectAnimator.RESTART);
        handAnimator.start();

        timer = new Timer();
        timerTask = new GuideMainTimerTask(this);
        // Runs once, 2000 ms later, on the Timer's background thread rather than the UI thread.
        timer.schedule(timerTask, 2000);
    }

    private View handView;

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on the guide screen.
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each field is nulled after it is cancelled, so a repeated teardown skips it.
        if (handAnimator != null) {
            handAnimator.cancel();
            handAnimator = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
    }
}

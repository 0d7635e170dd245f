/*
 * Turns a rightward horizontal drag into a back action for a GestureActivity. A GestureDetector
 * feeds it touch events, and only onScroll acts on them. Every other callback reports the event as
 * unhandled.
 */
package com.teldalin.vulcan.ui.news.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.teldalin.vulcan.ui.news.view.GestureActivity;

public class GestureBackListener implements GestureDetector.OnGestureListener {

    GestureActivity activity;

    public GestureBackListener(GestureActivity gestureActivity) {
        activity = gestureActivity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        try {
            // e1 is the down event and e2 the latest move. A drag of 250px right with 30px of
            // vertical drift calls onBackGesture, while 250px right with 80px of drift does not.
            // An activity that is already finishing is skipped, so a long drag does not trigger
            // back twice.
            if (e2.getX() - e1.getX() > 200
                    && Math.abs(e1.getY() - e2.getY()) < 60
                    && !activity.isFinishing()) {
                activity.onBackGesture();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

}

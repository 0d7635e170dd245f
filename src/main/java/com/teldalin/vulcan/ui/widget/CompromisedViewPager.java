/*
 * ViewPager whose touch methods catch IllegalArgumentException from the stock implementation,
 * print it and return false, so the exception stops here instead of propagating.
 */
package com.teldalin.vulcan.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CompromisedViewPager extends ViewPager {

    public CompromisedViewPager(Context context) {
        super(context);
    }

    public CompromisedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (final IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (final IllegalArgumentException e) {
            // Returning false means the pager neither handles nor intercepts this event, which
            // leaves the gesture with its children.
            e.printStackTrace();
            return false;
        }
    }

}

/*
 * ScrollView that, on its first layout, finds the DetailWebView inside it and passes itself to
 * that view, so the web view can decide when this scroll view may intercept touches. Touches
 * otherwise get stock handling, with the offset logged on each move.
 */
package com.teldalin.vulcan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class DetailScrollView extends ScrollView {
    /**
     * Uses DetailWebView's class name, so log lines from both classes share one tag.
     */
    static final String TAG = DetailWebView.class.getSimpleName();
    DetailWebView webView;

    public DetailScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (null == webView) {
            // Expects ScrollView > LinearLayout > DetailWebView at index 0, and any other tree
            // fails these casts; the null check makes the hookup run once.
            webView = (DetailWebView) ((LinearLayout) this.getChildAt(0)).getChildAt(0);
            webView.setParentScrollView(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                Log.d(TAG, "getScrollY()++++++++++" + this.getScrollY());
                break;
            default:

                break;
        }
        return super.onTouchEvent(ev);
    }
}

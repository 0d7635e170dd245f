/*
 * A list view that reports each touch event's change in scroll offset to an optional listener and,
 * when a finger lifts, posts a message to its own handler.
 */
package com.teldalin.vulcan.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class SceneListView extends ListView {

    public interface ScrollListener {
        void onScrolled(int y);
    }

    ScrollListener scrollListener = null;
    int lastScrollY = 0;
    Handler handler = new SceneScrollHandler(this);

    public SceneListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SceneListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SceneListView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int scrollY = getScrollY();
        // Previous minus current offset: going from 100 to 130 reports -30. The first event
        // compares against 0.
        int dy = lastScrollY - scrollY;
        lastScrollY = scrollY;
        if (scrollListener != null) {
            scrollListener.onScrolled(dy);
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_UP:
            // An empty message, delivered 5 ms later.
            handler.sendMessageDelayed(handler.obtainMessage(), 5);
            break;
        }
        return super.onTouchEvent(ev);
    }

}

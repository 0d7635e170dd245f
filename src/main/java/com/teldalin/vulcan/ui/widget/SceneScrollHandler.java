/*
 * Polls a SceneListView's scroll position to report scroll deltas. Each message reads scrollY,
 * reports lastScrollY minus it to the scroll listener and, if the position moved, stores it and
 * schedules another check 5 ms later. Once the list stops, one last delta of 0 is reported and the
 * polling ends.
 */
package com.teldalin.vulcan.ui.widget;

import android.os.Handler;
import android.os.Message;

class SceneScrollHandler extends Handler {
    final SceneListView listView;

    SceneScrollHandler(SceneListView view) {
        listView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        int y = listView.getScrollY();
        // The delta is positive when the content scrolled toward the top: a last position of 120
        // and a current one of 100 report 20.
        int dy = listView.lastScrollY-y;
        if(listView.lastScrollY != y) {
            listView.lastScrollY = y;
            listView.handler.sendMessageDelayed(listView.handler.obtainMessage(), 5);
        }
        if(listView.scrollListener != null) {
            listView.scrollListener.onScrolled(dy);
        }
    }
}

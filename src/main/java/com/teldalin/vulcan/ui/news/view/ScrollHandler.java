/*
 * Restores a saved scroll offset for the details list when message 2 arrives, and only for the
 * news item whose id matches DetailsActivity.savedNewsId.
 */
package com.teldalin.vulcan.ui.news.view;

import android.os.Handler;
import android.os.Message;

/**
 * Handles message 2, which scrolls the details list so the web view is at savedScrollY.
 */
class ScrollHandler implements Handler.Callback {
    final DetailsActivity activity;

    /*package*/ ScrollHandler(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override public boolean handleMessage(Message msg) {

        switch (msg.what) {

            case 2:
                if (activity.listView != null) {
                    // Pending copies of message 2 are dropped, so several queued restores collapse
                    // into this one.
                    activity.handler.removeMessages(2);
                    if (DetailsActivity.savedNewsId != null && DetailsActivity.savedNewsId.equals(activity.newsId)) {
                        activity.listView.setSelectionFromTop(activity.listView.getPositionForView(activity.webview), DetailsActivity.savedScrollY);
                    }
                }
                break;

            default:
                break;
        }

        // Every message, known or not, is reported as handled.
        return true;
    }
}

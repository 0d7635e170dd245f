/*
 * Mirrors CommentPanel's comment count into DetailsActivity. Each callback stores the count in
 * activity.commentCount and pushes it to the web view. A load result also opens or closes
 * commenting through setCommentClosed.
 */
package com.teldalin.vulcan.ui.news.view;

import android.widget.Toast;

import com.teldalin.athena.analytics.EventTracker;
import com.teldalin.athena.util.ToastUtils;
import com.teldalin.vulcan.R;

class DetailsCommentCountListener implements CommentPanel.CommentCountListener {
    final DetailsActivity activity;

    DetailsCommentCountListener(DetailsActivity activity) {

        this.activity = activity;
    }

    @Override public void onLoadStateChanged(boolean noComment, int increasement, int count) {
        activity.commentCount = count;
        activity.setCommentClosed(noComment);
        activity.webview.setCommentCount(count);
    }

    @Override public void onCommentCountChanged(int count) {
        activity.commentCount = count;
        activity.webview.setCommentCount(count);
        // Only a count change after a new post shows the success toast and tracks event 2004; a
        // decrease updates silently.
        ToastUtils.showResId(activity, R.string.send_comment_success, Toast.LENGTH_SHORT);

        EventTracker.onEventId(2004, new Object[0]);
    }

    @Override public void onCommentCountDecreased(int count) {
        activity.commentCount = count;
        activity.webview.setCommentCount(count);
    }
}

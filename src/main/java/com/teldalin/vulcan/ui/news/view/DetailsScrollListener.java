/*
 * When the comment list stops scrolling, records in commentScrolledPast whether the article web
 * view sits above the last visible row or is out of the list. While the list scrolls, it clears
 * the web view's focus. The entry, editor and like callbacks do nothing.
 */
package com.teldalin.vulcan.ui.news.view;

import android.widget.AbsListView;

class DetailsScrollListener implements CommentPanel.CommentPanelListener {
    final DetailsActivity activity;
    /*package*/ int lastVisiblePosition;
    /*package*/ int commentPosition;
    /*package*/ boolean commentScrolledPast;

    /*package*/ DetailsScrollListener(DetailsActivity activity) {

        this.activity = activity;

        this.lastVisiblePosition = 0;
        this.commentPosition = 0;
        this.commentScrolledPast = false;// 评论已滑过
    }

    @Override public void onListScrollStateChanged(AbsListView view, int scrollState) {// 滑动监听

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {// 不滚动状态

            lastVisiblePosition = activity.listView.getLastVisiblePosition();

            try {
                // getPositionForView gives -1 when the web view is not in the list; any exception
                // is mapped to -1 as well.
                commentPosition = activity.listView.getPositionForView(activity.webview);
            } catch (Exception e) {

                commentPosition = -1;
            }

            // -1 counts as scrolled past. With the web view at position 3, last visible 4 gives 3
            // >= 3 (true), and last visible 3 gives 2 >= 3 (false).
            if (commentPosition == -1 || lastVisiblePosition - 1 >= commentPosition) {

                if (!commentScrolledPast) {

                    commentScrolledPast = true;// 评论滚过 true
                }
            } else {

                commentScrolledPast = false;// 评论没滚过 false


            }
        } else {
            activity.webview.clearFocus();
        }
    }

    @Override public void onEntryClicked() {

    }

    @Override public void onEditorVisibilityChanged(boolean visible) {

    }

    @Override public void onLikeChanged(boolean like, String commentId) {

    }
}

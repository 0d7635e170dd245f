package com.teldalin.vulcan.ui.news.view;

import android.view.View;
import android.widget.AbsListView;

/**
 * Loads the next page of AtlasCommentListActivity when the list reaches its end, unless every
 * comment is loaded (isDeleting). The footer shows while a page loads; CommentsResponseCallback
 * hides it again.
 */
class CommentScrollListener2 implements AbsListView.OnScrollListener {

    final AtlasCommentListActivity activity;

    CommentScrollListener2(AtlasCommentListActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The loading footer is the last row, so the end is the second-to-last item.
        boolean listEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
        if (listEnd && !activity.isDeleting && activity.adapter != null && activity.adapter.getCount() > 0
                && activity.footerLoadingView.getVisibility() == View.GONE) {
            activity.footerLoadingView.setVisibility(View.VISIBLE);
            activity.loadComments();
        }
    }
}

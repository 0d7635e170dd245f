/*
 * Applies one page of comments from the server to the comment list screen. Each reply first frees
 * slot 1 of the activity's requests array. A reply lacking data or attached metadata turns the
 * loading layout into an error view, and tapping it requests comments again. Otherwise the
 * attached commentLevel and totalCount values adjust the screen. The page is then appended to the
 * adapter, or the empty-list or end-of-list state is shown.
 */
package com.teldalin.vulcan.ui.news.view;

import android.view.View;
import android.widget.Toast;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.bean.news.NewsSummaryInfo;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.athena.util.ToastUtils;

class CommentsResponseCallback implements ResultCallback<Messages.COMMENTS> {

    final AtlasCommentListActivity activity;

    CommentsResponseCallback(AtlasCommentListActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onResult(Messages.COMMENTS result, HttpError error) {
        activity.requests[1] = null;
        if (result != null && result.data != null && result.attached != null) {
            activity.loadingLayout.hideLoading();
            String rawCommentLevel = result.attached.get("commentLevel");
            // isLoading becomes true only when commentLevel is present and equal to FORBID; in
            // that case the list is emptied, the header and footers are removed, and the method
            // returns before totalCount or data are read.
            activity.isLoading = rawCommentLevel != null
                && NewsSummaryInfo.CommentLevel.valueOf(rawCommentLevel) == NewsSummaryInfo.CommentLevel.FORBID;
            if (activity.isLoading) {
                activity.adapter.comments.clear();
                activity.commentList.removeFooterView(activity.noCommentView);
                activity.commentList.removeHeaderView(activity.headerView);
                activity.commentList.removeFooterView(activity.footerLoadingView);
                activity.adapter.notifyDataSetChanged();
                return;
            }

            String commentCount = result.attached.get("totalCount");
            if (commentCount != null) {
                // Integer.parseInt throws NumberFormatException if totalCount is not a plain
                // integer.
                activity.commentCount = Integer.parseInt(commentCount);
            }
            if (result.data.size() > 0) {
                activity.commentList.removeFooterView(activity.noCommentView);
                // An empty adapter means this is the first page with comments, so the header is
                // removed and then re-added, which keeps exactly one copy of it.
                if (activity.adapter.comments.size() == 0) {
                    activity.commentList.removeHeaderView(activity.headerView);
                    activity.commentList.addHeaderView(activity.headerView);
                }
                activity.footerLoadingView.setVisibility(View.GONE);
                activity.adapter.comments.addAll(result.data);
                activity.adapter.notifyDataSetChanged();
            } else if (activity.adapter.comments.size() == 0) {
                activity.commentList.removeFooterView(activity.noCommentView);
                activity.commentList.removeFooterView(activity.footerLoadingView);
                activity.commentList.removeFooterView(activity.noCommentView);
                activity.commentList.addFooterView(activity.noCommentView);
            } else {
                activity.isDeleting = true;
                activity.commentList.removeFooterView(activity.footerLoadingView);
                ToastUtils.show(activity, "评论已经全部加载完毕", Toast.LENGTH_SHORT);
            }
        } else {
            // The message reads roughly "load failed, tap to refresh"; the retry listener holds
            // this callback so it can reach the activity.
            activity.loadingLayout.showError("加载失败，点击刷新",
                new RetryClickListener(this));
        }
    }
}

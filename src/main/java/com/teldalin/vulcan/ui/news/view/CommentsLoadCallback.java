/*
 * Applies one page of loaded comments to a CommentPanel. The server's commentLevel decides whether
 * comments are hidden. If hidden, the list, headers and footer are emptied. Otherwise the page is
 * appended, the empty and entry headers and loading footer are adjusted, and commentCount is
 * updated. countListener hears the outcome, and loadCallback is told on every call.
 */
package com.teldalin.vulcan.ui.news.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.bean.news.NewsSummaryInfo;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.vulcan.R;

class CommentsLoadCallback implements ResultCallback<Messages.COMMENTS> {
    final CommentPanel p;

    /*package*/ CommentsLoadCallback(CommentPanel p) {

        this.p = p;
    }

    @Override public void onResult(Messages.COMMENTS result, HttpError error) {
        p.requests[1] = null;

        // Read before this page is appended, so loadCallback learns whether the list was empty
        // when the response arrived.
        boolean callbackEmpty = p.adapter.comments.size() == 0;
        if (result != null && result.data != null && result.attached != null) {

            String commentLevel = result.attached.get("commentLevel");
            // hideDanmu is recomputed only for top-level loads (empty commentId) that carry
            // commentLevel; otherwise the previous value stands.
            if (TextUtils.isEmpty(p.loadParam.commentId) && commentLevel != null) {
                p.hideDanmu = NewsSummaryInfo.CommentLevel.valueOf(commentLevel) == NewsSummaryInfo.CommentLevel.FORBID;
            }
            if (p.hideDanmu) {
                p.adapter.comments.clear();
                p.listView.removeHeaderView(p.entryView);
                p.listView.removeHeaderView(p.emptyHeaderView);
                p.listView.removeFooterView(p.loadingView);
                p.adapter.notifyDataSetChanged();
                if (p.danmuController != null) {
                    p.danmuController.hide();
                }

                if (p.countListener != null) {
                    p.countListener.onLoadStateChanged(true, 0, 0);
                }
            } else {

                String count = result.attached.get("totalCount");
                if (count != null) {

                    int c = Integer.parseInt(count);
                    // Keeps the larger of the server total and the loaded size. For example,
                    // totalCount "5" with 8 loaded comments gives 8. parseInt throws on a
                    // non-numeric total.
                    p.commentCount = c <= p.adapter.comments.size() ? p.adapter.comments.size() : c;
                }



                if (result.data.size() > 0) {// 有新内容
                    // Header views are always removed before being added, so each is attached at
                    // most once; the empty header is added only for the first page.
                    p.listView.removeHeaderView(p.entryView);
                    if (p.adapter.comments.size() == 0) {
                        p.listView.removeHeaderView(p.emptyHeaderView);
                        p.listView.addHeaderView(p.emptyHeaderView);
                    }
                    p.loadingView.setVisibility(View.GONE);
                    p.adapter.comments.addAll(result.data);
                    p.adapter.notifyDataSetChanged();
                } else if (p.adapter.comments.size() == 0) {
                    // No comments at all: the empty header and then the entry header are attached,
                    // and the loading footer is dropped.
                    p.listView.removeHeaderView(p.emptyHeaderView);
                    p.listView.addHeaderView(p.emptyHeaderView);
                    p.listView.removeHeaderView(p.entryView);
                    p.listView.addHeaderView(p.entryView);
                    p.listView.removeFooterView(p.loadingView);
                } else {
                    // An empty page after earlier ones marks the end. With 10 or fewer comments
                    // the footer is removed; otherwise it stays as an end message with the spinner
                    // hidden.
                    p.loadingMore = true;
                    if (p.adapter.comments.size() <= 10) {
                        p.listView.removeFooterView(p.loadingView);
                    } else {
                        p.loadingView.findViewById(R.id.iv_loading).setVisibility(View.GONE);
                        ((TextView) p.loadingView.findViewById(R.id.tv_alert)).setText("评论已经全部加载完毕");
                    }
                }

                if (p.countListener != null) {
                    p.countListener.onLoadStateChanged(false, result.data.size(), p.commentCount);
                }
            }
        }

        if (p.loadCallback != null) {
            // Also runs when result is null or its fields are missing, with the original error
            // passed through.
            p.loadCallback.onCommentsLoaded(result, error, callbackEmpty);
        }
    }
}

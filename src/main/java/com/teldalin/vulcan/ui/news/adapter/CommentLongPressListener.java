/*
 * Forwards a long press on a comment row to the adapter's current commentLongClickListener,
 * passing that row's comment TextView, and consumes the press.
 */
package com.teldalin.vulcan.ui.news.adapter;

import android.view.View;

class CommentLongPressListener implements View.OnLongClickListener {

    final CommentAdapter adapter;
    final CommentAdapter.CommentViewHolder holder;

    CommentLongPressListener(CommentAdapter adapter, CommentAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.commentLongClickListener != null) {
            adapter.commentLongClickListener.onCommentTextLongClick(holder.commentText);
        }
        // Returning true consumes the long press even when no listener is set.
        return true;
    }
}

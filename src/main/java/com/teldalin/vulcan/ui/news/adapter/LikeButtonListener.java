/*
 * Routes a like-icon click to the adapter's likeListener, passing the row's icon, count and plus
 * views together with the position captured at bind time.
 */
package com.teldalin.vulcan.ui.news.adapter;

import android.view.View;

class LikeButtonListener implements View.OnClickListener {

    final CommentAdapter adapter;
    final CommentAdapter.CommentViewHolder holder;
    final int position;

    LikeButtonListener(CommentAdapter adapter, CommentAdapter.CommentViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is looked up at click time, so one set after binding still applies; with
        // none set, the click does nothing.
        if (adapter.likeListener != null)
            adapter.likeListener.onLikeClick(holder.zanIcon, holder.commentNum, holder.zanPlus, position);
    }
};

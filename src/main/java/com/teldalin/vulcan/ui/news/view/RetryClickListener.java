/*
 * Retries loading comments after a failure, reaching the comment activity through the callback
 * that showed the error.
 */
package com.teldalin.vulcan.ui.news.view;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final CommentsResponseCallback callback;

    RetryClickListener(CommentsResponseCallback pCallback) {
        callback = pCallback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.loadComments();
    }
}

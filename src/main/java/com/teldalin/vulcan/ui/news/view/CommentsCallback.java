package com.teldalin.vulcan.ui.news.view;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;

/**
 * Handles the first page of comments of an atlas: the comments are kept in the activity's list.
 */
class CommentsCallback implements ResultCallback<Messages.COMMENTS> {
    final AtlasActivity activity;

    /*package*/ CommentsCallback(AtlasActivity activity) {

        this.activity = activity;
    }

    @Override public void onResult(Messages.COMMENTS result, HttpError error) {
        // Frees request slot 1 whatever the outcome.
        activity.requests[1] = null;
        if (result != null && result.data != null) {
            activity.comments.addAll(result.data);
        }
    }
}

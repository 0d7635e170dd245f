/*
 * Handles the reply to a comment operation request by freeing slot 2 of the comment list
 * activity's requests array; the result and error are not examined.
 */
package com.teldalin.vulcan.ui.news.view;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;

class CommentOpCallback implements ResultCallback<Messages.BOOL_OBJ> {

    final AtlasCommentListActivity activity;

    CommentOpCallback(AtlasCommentListActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onResult(Messages.BOOL_OBJ result, HttpError error) {
        activity.requests[2] = null;
    }
}

/*
 * Starts a request that disables comments for one user when the confirm dialog's positive button
 * is pressed, and stores the call in slot 3 of the activity's requests array until its callback
 * frees it.
 */
package com.teldalin.vulcan.ui.news.view;

import android.content.DialogInterface;

import com.teldalin.athena.remote.RemoteApi;

class MuteConfirmListener implements DialogInterface.OnClickListener {

    final AtlasCommentListActivity activity;
    final String userId;

    MuteConfirmListener(AtlasCommentListActivity pActivity, String pUserId) {
        activity = pActivity;
        userId = pUserId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.requests[3] = RemoteApi.disableCommentUser(userId, new MuteResponseCallback(this));
        }
    }
}

/*
 * Frees slot 3 of the comment activity's requests array, then shows a toast saying the mute
 * succeeded only when the server returns true.
 */
package com.teldalin.vulcan.ui.news.view;

import android.widget.Toast;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.athena.util.ToastUtils;

class MuteResponseCallback implements ResultCallback<Messages.BOOL_OBJ> {

    final MuteConfirmListener parent;

    MuteResponseCallback(MuteConfirmListener pParent) {
        parent = pParent;
    }

    @Override
    public void onResult(Messages.BOOL_OBJ result, HttpError error) {
        parent.activity.requests[3] = null;
        // Checking data for null before testing it avoids unboxing a null Boolean; false, null or
        // error replies show nothing.
        if (result != null && result.data != null && result.data) {
            ToastUtils.show(parent.activity, "禁言成功", Toast.LENGTH_SHORT);
        }
    }
}

/*
 * Receives the result of a share post. It clears the owner's pending request and dismisses its
 * progress dialog if one is showing. Then it passes the result and error on to the owner.
 */
package com.teldalin.athena.social.auth;

import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.athena.social.bean.SShareInfo;

class ShareCallback implements ResultCallback<SShareInfo> {

    final WeiboLogin owner;

    ShareCallback(WeiboLogin owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(SShareInfo result, HttpError error) {
        owner.httpRequest = null;
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
            owner.progressDialog = null;
        }
        // The dialog is dismissed first, so the owner handles the result with no progress dialog
        // left on screen.
        owner.onHttpResult(result, error);
    }
}

/*
 * When the progress dialog is cancelled, drops the owner's reference to it and cancels the owner's
 * pending share request.
 */
package com.teldalin.athena.social.auth;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener {

    final WeiboLogin owner;

    ProgressCancelListener(WeiboLogin owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.progressDialog = null;
        owner.cancelShareRequest();
    }
}

/*
 * Dismisses the dialog right away on click, then calls onPostpone if a callback was given. This is
 * the immediate path, unlike the animated path that ends in onInstall.
 */
package com.teldalin.vulcan.ui.widget;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {

    final Dialog dialog;
    final ConfirmDialog.UpdateDialogListener callback;

    DialogDismissClickListener(Dialog dialog, ConfirmDialog.UpdateDialogListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (callback != null) {
            callback.onPostpone();
        }
    }
}

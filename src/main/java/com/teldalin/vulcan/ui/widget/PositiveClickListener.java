/*
 * Click handler for a confirm dialog's positive button: the dialog is closed first, and only then,
 * if a listener was given, it receives the dialog and BUTTON_POSITIVE.
 */
package com.teldalin.vulcan.ui.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

final class PositiveClickListener implements View.OnClickListener {

    final Dialog dialog;
    final DialogInterface.OnClickListener listener;

    PositiveClickListener(Dialog dlg, DialogInterface.OnClickListener listener) {
        this.dialog = dlg;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }

}

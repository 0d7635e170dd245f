/*
 * Starts the update download when the dialog's positive button is pressed; any other button is
 * ignored.
 */
package com.teldalin.vulcan.ui.main;

import android.content.DialogInterface;

class UpdateDialogListener implements DialogInterface.OnClickListener {

    final UpdateManager owner;

    UpdateDialogListener(UpdateManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                owner.startDownload();
                break;
        }
    }
}

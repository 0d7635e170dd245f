package com.teldalin.vulcan.ui.debug;

import android.app.AlertDialog;
import android.view.View;

/**
 * Title of the debug screen's user row: opens the row's dialog with the user information.
 */
class TitleClickListener implements View.OnClickListener {
    final MyPreference preference;

    TitleClickListener(MyPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(preference.getContext());
        builder.setTitle(preference.getDialogTitle());
        preference.onPrepareDialogBuilder(builder);
        builder.show();
    }
}

/*
 * Confirmation handler for updating over a mobile network; only the positive button starts the
 * download through the activity's themeManager.
 */
package com.teldalin.vulcan.ui.center;

import android.content.DialogInterface;

class UpdateConfirmClickListener implements DialogInterface.OnClickListener {

	final UpdateCheckCallback callback;

	UpdateConfirmClickListener(UpdateCheckCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		if (which == DialogInterface.BUTTON_POSITIVE) {
			callback.activity.themeManager.startDownload();
		}
	}
}

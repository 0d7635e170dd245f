/*
 * Counts taps on the version text. When debug mode is already on, a tap opens the debug screen
 * directly. Otherwise, five taps within a window open a dialog asking for a debug key, and all
 * three of the dialog's listeners clear the dialog field when it closes.
 */
package com.teldalin.vulcan.ui.center;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.teldalin.vulcan.ui.debug.DebugActivity;
import com.teldalin.vulcan.R;

class EasterEggClickListener implements View.OnClickListener {

	/**
	 * Non-null while the key dialog is open; the dialog's listeners set it back to null.
	 */
	AlertDialog dialog;

	final VersionActivity activity;

	int clickCount;
	long lastClickTime;

	EasterEggClickListener(VersionActivity activity) {
		this.activity = activity;
		clickCount = 0;
		lastClickTime = 0;
	}

	@Override
	public void onClick(View v) {

		// 调试模式
		if (activity.debugEnabled) {
			activity.startActivity(new Intent(
					activity, DebugActivity.class));
			activity.overridePendingTransition(
					R.anim.slide_in_right,
					R.anim.slide_out_left);
			return;
		}

		long curT = System.currentTimeMillis();
		// The window starts at the first tap after a pause of over 1000 ms and later taps do not
		// extend it: taps at 0, 300, 600, 900 and 1000 ms count to five, while a tap at 1100 ms
		// resets the count to one.
		if (curT - lastClickTime > 1000) {
			clickCount = 0;
			lastClickTime = curT;
		}

		clickCount++;

		// Extra taps while a dialog is showing are ignored, so at most one key dialog exists.
		if (clickCount < 5 || dialog != null) {
			return;
		}

		// Resetting here means another five taps are needed after the dialog closes.
		clickCount = 0;

		View view = LayoutInflater.from(activity)
				.inflate(R.layout.debug_key_query, null);
		final EditText keyText = (EditText) view
				.findViewById(R.id.edit_text);
		dialog = new AlertDialog.Builder(
				activity)
				.setIcon(R.drawable.ic_launcher)
				.setView(view)
				.setPositiveButton("确定",
						new DebugKeyConfirmListener(
								this, keyText))
				.setNegativeButton("取消",
						new DebugKeyCancelListener(
								this)).setTitle("您发现了一张藏宝图")
				.create();
		dialog.setOnDismissListener(new DebugKeyDismissListener(
				this));
		dialog.show();
	}

}

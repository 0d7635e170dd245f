/*
 * Confirm-button handler of the debug key dialog. It hashes the entered text; on a match it turns
 * on debug mode in both the activity field and the test preferences, then opens the debug screen
 * with a slide transition. Otherwise it shows an error toast.
 */
package com.teldalin.vulcan.ui.center;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import com.teldalin.vulcan.ui.debug.DebugActivity;
import com.teldalin.athena.prefs.TestPrefs;
import com.teldalin.athena.util.HashUtils;
import com.teldalin.athena.util.ToastUtils;
import com.teldalin.vulcan.R;

class DebugKeyConfirmListener implements DialogInterface.OnClickListener {

	final EasterEggClickListener owner;

	final EditText keyText;

	DebugKeyConfirmListener(EasterEggClickListener owner, EditText keyText) {
		this.owner = owner;
		this.keyText = keyText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// The entered text is compared only by its MD5 hex digest against a fixed digest.
		if ("a5d67bb7483e86f483371bae2a1057a3".equals(HashUtils
				.md5(keyText.getEditableText().toString()))) {
			owner.activity.debugEnabled = true;
			TestPrefs.setDebugMode(owner.activity, true);
			owner.activity.startActivity(new Intent(owner.activity,
					DebugActivity.class));
			owner.activity.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		} else {
			ToastUtils.show(owner.activity, "密钥错误", Toast.LENGTH_SHORT);
		}

		// The dialog reference is cleared on both outcomes, letting the owner build a fresh dialog
		// later.
		owner.dialog = null;
	}
}

/*
 * Dismiss handler of the debug key dialog; clearing the owner's reference here also covers closing
 * without a button, such as cancelling with back.
 */
package com.teldalin.vulcan.ui.center;

import android.content.DialogInterface;

class DebugKeyDismissListener implements DialogInterface.OnDismissListener {

	final EasterEggClickListener owner;

	DebugKeyDismissListener(EasterEggClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.dialog = null;
	}
}

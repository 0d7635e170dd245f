/*
 * Cancel-button handler of the debug key dialog; it clears the owner's dialog reference so that
 * five more quick taps can open a new dialog.
 */
package com.teldalin.vulcan.ui.center;

import android.content.DialogInterface;

class DebugKeyCancelListener implements DialogInterface.OnClickListener {

	final EasterEggClickListener owner;

	DebugKeyCancelListener(EasterEggClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.dialog = null;
	}
}

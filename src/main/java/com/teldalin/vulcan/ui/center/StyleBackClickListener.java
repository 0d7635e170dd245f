/*
 * Title-bar back button handler for the text size screen; going through onBackPressed means the
 * selection is saved before closing.
 */
package com.teldalin.vulcan.ui.center;

import android.view.View;

class StyleBackClickListener implements View.OnClickListener {
	
	final StyleActivity activity;
	
	StyleBackClickListener(StyleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}

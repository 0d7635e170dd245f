/*
 * Title-bar back button handler for the event list; it routes the click through the activity's
 * normal back handling.
 */
package com.teldalin.vulcan.ui.center;

import android.view.View;

class EventBackClickListener implements View.OnClickListener {

	final EventActivity activity;

	EventBackClickListener(EventActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}

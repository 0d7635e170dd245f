package com.teldalin.vulcan.ui.center;

import android.view.View;

/**
 * Takes the clicks on the panel around the grid so that they reach nothing below it, as the
 * channel panel of the older main screen does with setClickable(true).
 */
class ChannelManageClickListener implements View.OnClickListener {

	final ChannelActivity activity;

	ChannelManageClickListener(ChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}

package com.teldalin.vulcan.ui.center;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a channel tile. The screen only orders the channels: a drag starts on a long press, or
 * at once in sort mode (DragGridView), so a tap changes nothing.
 */
class ChannelItemClickListener implements AdapterView.OnItemClickListener {

	final ChannelActivity activity;

	ChannelItemClickListener(ChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}

/*
 * Retry click handler shown with the load-failure error; each click asks the callback's activity
 * to load the news again.
 */
package com.teldalin.vulcan.ui.center;

import android.view.View;

class EventRetryClickListener implements View.OnClickListener {
	final EventLoadCallback callback;

	EventRetryClickListener(EventLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		callback.activity.loadNews();
	}

}

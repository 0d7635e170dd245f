/*
 * Retry click handler shown with the load-failure error; each click reissues the collect-list load
 * through the owning callback's activity.
 */
package com.teldalin.vulcan.ui.center;

import android.view.View;

class CollectRetryClickListener implements View.OnClickListener {
	final CollectLoadCallback callback;

	CollectRetryClickListener(CollectLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		callback.activity.loadCollects();
	}

}

/*
 * Closes the image viewer when a page is tapped; the pager adapter attaches one of these to every
 * page view.
 */
package com.teldalin.vulcan.ui.news.view;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {

	final ImagePagerAdapter adapter;
	
	FinishOnClickListener(final ImagePagerAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		adapter.activity.finish();
	}

}

/*
 * Click listener that makes the view it is attached to act like the back key of the image share
 * screen.
 */
package com.teldalin.vulcan.ui.news.view;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {

	final ImageShareActivity activity;
	
	BackClickListener2(final ImageShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}

}

/*
 * Touch listener that returns true for every event, so the view it is set on consumes every touch
 * and the event is not passed on.
 */
package com.teldalin.vulcan.ui.news.view;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {

	final ImageShowActivity activity;
	
	ConsumeTouchListener(final ImageShowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return true;
	}

}

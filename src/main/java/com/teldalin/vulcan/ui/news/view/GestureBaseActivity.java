/*
 * Serves as a base activity that can send every touch event to a GestureDetector built with a
 * GestureListener for this activity. Gesture handling is off until a subclass calls
 * setGestureEnabled(true). doBack lets a view click trigger the normal back behaviour.
 */
package com.teldalin.vulcan.ui.news.view;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.teldalin.vulcan.ui.BaseActivity;
import com.teldalin.vulcan.ui.news.listener.GestureListener;

public class GestureBaseActivity extends BaseActivity {
	GestureDetector gestureDetector;
	private boolean gestureEnabled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initGestureDetector();
	}

	private void initGestureDetector() {
		if (gestureDetector == null) {
			// The detector is created only once, in onCreate.
			gestureDetector = new GestureDetector(getApplicationContext(), new GestureListener(this));
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When enabled and the detector consumes an event, super.dispatchTouchEvent is skipped, so
		// child views never receive that event.
		return gestureEnabled ? (gestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev)) : super.dispatchTouchEvent(ev);
	}

	public void setGestureEnabled(boolean enabled) {
		gestureEnabled = enabled;
	}

	// /返回上一级
	public void doBack(View view) {
		onBackPressed();
	}

}

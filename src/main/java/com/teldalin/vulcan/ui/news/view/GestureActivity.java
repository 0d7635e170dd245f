/*
 * A base activity that can send touches through a swipe-back gesture detector; doBack and
 * onBackGesture both fall back to onBackPressed.
 */
package com.teldalin.vulcan.ui.news.view;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.teldalin.vulcan.ui.BaseActivity;
import com.teldalin.vulcan.ui.news.gesture.GestureBackListener;

public class GestureActivity extends BaseActivity {

	GestureDetector gestureDetector;
	
	/**
	 * While false, dispatchTouchEvent bypasses the detector.
	 */
	private boolean gestureEnabled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initGestureDetector();//手势识别组件
	}
	
	private void initGestureDetector() {
		if (gestureDetector == null) {
			// Built once with the application context; GestureBackListener receives this activity.
			gestureDetector = new GestureDetector(getApplicationContext(), new GestureBackListener(this));
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When enabled, the detector sees each event first, and an event it consumes is not
		// dispatched to the views; otherwise normal dispatch runs.
		return gestureEnabled ? gestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev) : super.dispatchTouchEvent(ev);
	}
	
	public void doBack(View v) {
		onBackPressed();
	}

	/**
	 * The swipe-back gesture (GestureBackListener); the same as the back key unless a screen
	 * overrides it.
	 */
	public void onBackGesture() {
		onBackPressed();
	}
}

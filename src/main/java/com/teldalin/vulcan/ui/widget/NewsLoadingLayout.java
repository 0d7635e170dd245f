/*
 * Shows a loading indicator made of a logo image and a prompt text, both found by id once the
 * layout's children are inflated. startLoading runs the logo's frame animation, and hideLoading
 * stops it and hides the layout. Either showError swaps the logo for an error image, shows the
 * message and makes a tap on the logo call a retry wrapper around the caller's listener. Every
 * public method uses the views found in onFinishInflate, so they work only on an instance inflated
 * from XML with those child ids.
 */
package com.teldalin.vulcan.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldalin.vulcan.R;

public class NewsLoadingLayout extends LinearLayout {
	ImageView logoView;
	TextView promptView;

	AnimationDrawable loadingAnimation;

	public NewsLoadingLayout(Context context) {
		super(context);
	}

	public NewsLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NewsLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void startLoading() {
		loadingAnimation.start();
	}

	public void hideLoading() {
		loadingAnimation.stop();

		logoView.setOnClickListener(null);
		// INVISIBLE keeps the layout's space reserved, and the retry listener left by showError is
		// dropped.
		setVisibility(View.INVISIBLE);
	}

	public void showError(String error, final OnClickListener listener) {
		loadingAnimation.stop();
		logoView.setImageResource(R.mipmap.detail_loading_error);
		promptView.setText(error);

		logoView.setOnClickListener(new ErrorRetryListener(this, listener));
	}

	public void showError(int errorTextId, final OnClickListener listener) {
		loadingAnimation.stop();
		logoView.setImageResource(R.mipmap.detail_loading_error);
		promptView.setText(errorTextId);

		logoView.setOnClickListener(new ErrorResRetryListener(this, listener));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		initViews();
	}

	private void initViews() {
		logoView = (ImageView) findViewById(R.id.img_detail_loading_logo);
		// The layout must give the logo an AnimationDrawable; after showError sets another image,
		// this field still holds the original animation.
		loadingAnimation = (AnimationDrawable) logoView.getDrawable();
		promptView = (TextView) findViewById(R.id.prompt);

		promptView.setText(getResources().getString(R.string.detail_loading));
	}
}

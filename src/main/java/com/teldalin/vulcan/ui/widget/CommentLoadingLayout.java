/*
 * Pull-to-refresh loading layout whose state callbacks all do nothing and whose default drawable
 * is a transparent colour, so only the base layout's behaviour remains. For a horizontal direction
 * the constructor adds nothing. For any other direction it hides headerImage, restyles the inner
 * label and blanks all three labels.
 */
package com.teldalin.vulcan.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.widget.pulltorefresh.LoadingLayout;
import com.teldalin.vulcan.ui.widget.pulltorefresh.PullToRefreshBase;

public class CommentLoadingLayout extends LoadingLayout {

	private TextView textView;
	private FrameLayout innerFrame;

	public CommentLoadingLayout(Context context, final PullToRefreshBase.ScrollDirection scrollDirection) {
		super(context, scrollDirection);

		switch (scrollDirection) {
		case HORIZONTAL:
			break;
		default:
			// Relies on the base constructor's layout holding fl_inner with pull_to_refresh_text
			// inside; otherwise a lookup yields null and the next lines throw.
			innerFrame = (FrameLayout) findViewById(R.id.fl_inner);
			textView = (TextView) innerFrame.findViewById(R.id.pull_to_refresh_text);
			headerImage.setVisibility(View.GONE);
			// The size is in raw pixels from the dimension, so it is not scaled again as sp.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.y44));
			textView.setTypeface(Typeface.DEFAULT);
			setPullLabel("");
			setRefreshingLabel("");
			setReleaseLabel("");
			break;
		}
	}

	@Override
	protected void onDrawableChanged(Drawable imageDrawable) {
	}

	@Override
	protected void onPullStart() {
	}

	@Override
	protected void onRelease() {
	}

	@Override
	protected void onRefreshing() {
	}

	@Override
	protected void onReleaseToRefresh() {
	}

	@Override
	protected void onReset() {
	}

	@Override
	protected int getDefaultDrawableResId() {
		return android.R.color.transparent;
	}

	@Override
	protected void onPull(float scaleOfLayout) {
	}

}

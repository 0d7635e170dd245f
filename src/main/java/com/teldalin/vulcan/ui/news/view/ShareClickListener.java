package com.teldalin.vulcan.ui.news.view;

import android.graphics.Bitmap;
import android.view.View;

import com.teldalin.athena.social.ShareContent;
import com.teldalin.athena.social.ShareUtil;

/**
 * Shares the activity's bitmap together with url.
 */
final class ShareClickListener implements View.OnClickListener {
	
	final ImageShareActivity activity;
	
	final String url;
	
	ShareClickListener(final ImageShareActivity activity, final String url) {
		this.activity = activity;
		this.url = url;
	}
	
	@Override
	public void onClick(View view) {
		// The share content gets its own copy, which the share recycles when done; the activity
		// keeps its bitmap for the save button and its own view.
		final ShareContent content = new ShareContent(null, null, null, url, activity.bitmap.copy(Bitmap.Config.ARGB_8888, false));
		activity.shouldBackOnResult = false;
		ShareUtil.share(activity, 3, content, new ShareResultCallback2(this));
	}
		
}

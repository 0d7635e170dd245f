package com.teldalin.vulcan.ui.news.view;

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
		// The bitmap now belongs to the share content, and the activity no longer holds it.
		final ShareContent content = new ShareContent(null, null, null, url, activity.bitmap);
		activity.bitmap = null;
		activity.shouldBackOnResult = false;
		ShareUtil.share(activity, 3, content, new ShareResultCallback2(this));
	}
		
}

/*
 * Turns the result of a share started from the image viewer into a toast: status 0 shows the
 * success string and -1001 shows the failure string.
 */
package com.teldalin.vulcan.ui.news.view;

import android.widget.Toast;

import com.teldalin.athena.social.ShareCallback;
import com.teldalin.athena.util.ToastUtils;
import com.teldalin.vulcan.R;

final class ActionShareCallback implements ShareCallback {

	final ImageActionsHandler handler;
	
	ActionShareCallback(final ImageActionsHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onShareResult(Object arg0, int status) {
		// Any other status shows nothing.
		if (status == 0) {
			ToastUtils.showResId(handler.activity, R.string.share_success, Toast.LENGTH_LONG);
		} else if (status == -1001) {
			ToastUtils.showResId(handler.activity, R.string.share_fail, Toast.LENGTH_LONG);
		}
	}

}

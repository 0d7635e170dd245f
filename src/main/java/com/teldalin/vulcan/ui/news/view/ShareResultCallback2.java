/*
 * Shows a toast for the result of a share started from the share screen: status 0 gives the
 * success string, -1001 gives the failure string, and any other status shows nothing.
 */
package com.teldalin.vulcan.ui.news.view;

import android.widget.Toast;

import com.teldalin.athena.social.ShareCallback;
import com.teldalin.athena.util.ToastUtils;
import com.teldalin.vulcan.R;

final class ShareResultCallback2 implements ShareCallback {

	final ShareClickListener shareClick;
	
	ShareResultCallback2(final ShareClickListener shareClick) {
		this.shareClick = shareClick;
	}
	
	@Override
	public void onShareResult(Object arg0, int status) {
		switch (status) {
		case 0:
			ToastUtils.showResId(shareClick.activity, R.string.share_success, Toast.LENGTH_LONG);
			break;
		case -1001:
			ToastUtils.showResId(shareClick.activity, R.string.share_fail, Toast.LENGTH_LONG);
			break;
		}
	}
	
}

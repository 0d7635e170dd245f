/*
 * Carries out the share and copy-link actions of the image viewer on whichever page the pager
 * currently shows. It reads that page's URL from the activity's URL list and its view from the map
 * that the pager adapter fills.
 */
package com.teldalin.vulcan.ui.news.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.teldalin.athena.social.ShareContent;
import com.teldalin.athena.social.ShareUtil;
import com.teldalin.athena.util.ToastUtils;

final class ImageActionsHandler extends EmptyShareListener {

	final ImageShowActivity activity;
	
	ImageActionsHandler(final ImageShowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onShareTo(int type) {
		// The same index keys both photoUrls and photoViews, and the adapter fills photoViews by
		// page position.
		int index = activity.pager.getCurrentItem();
		
		final ShareContent content = new ShareContent(null, null, null, activity.photoUrls.get(index), activity.photoViews.get(index).captureBitmap());
		ShareUtil.share(activity, type, content, new ActionShareCallback(this));
	}
	
	@Override
	public void onCopyLink() {
		ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText(null, activity.photoUrls.get(activity.pager.getCurrentItem())));
		ToastUtils.show(activity, "复制成功", Toast.LENGTH_SHORT);
	}
}

/*
 * Keeps the page counter in step with the pager and shows a toast when the user reaches the last
 * photo.
 */
package com.teldalin.vulcan.ui.news.view;

import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.teldalin.athena.util.ToastUtils;

final class PageChangeListener implements ViewPager.OnPageChangeListener {

	final ImageShowActivity activity;
	
	PageChangeListener(final ImageShowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int pos) {
		// Positions start at zero, so position 2 of 3 photos shows as "3/3".
		activity.pageNumberText.setText((pos + 1) + "/" + activity.photoUrls.size());
		// Selecting the page stored in selectedIndex clears it to -1 and shows no toast; later
		// selections are handled normally.
		if (activity.selectedIndex == pos) {
			activity.selectedIndex = -1;
		} else {
			if (pos == activity.photoUrls.size() - 1) {
				ToastUtils.show(activity, "已经是最后一张了", Toast.LENGTH_SHORT);
			}
		}
	}
	
}

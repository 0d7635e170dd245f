package com.teldalin.vulcan.ui.news.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Keeps the atlas counter and caption on the page shown. The page after the last image holds the
 * related galleries: the caption and the counter bar leave while it is shown and come back after.
 */
final class PageChangeListener2 implements ViewPager.OnPageChangeListener {

    final AtlasActivity activity;

    PageChangeListener2(final AtlasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Read by the activity's gesture listener, which fades the caption while a page is dragged.
        activity.scrollProgress = positionOffset;
    }

    @Override
    public void onPageSelected(int pos) {
        int count = activity.items.size();
        if (pos < count) {
            // The counter is 1-based: position 2 of 6 images with title "T" shows "3/6  T". The
            // first page keeps the caption built in bindDetails.
            activity.titleText.setText(
                    (pos + 1) + "/" + count + "  " + activity.toHalfWidth(activity.title));
            activity.detailsText.setText(activity.toHalfWidth(
                    pos == 0 ? activity.description : activity.items.get(pos).description));
            activity.detailsScroll.scrollTo(0, 0);
            if (activity.currentIndex >= count) {
                activity.fadeIn(0f, 1f, activity.detailsScroll, View.VISIBLE);
                activity.slideIn(1f, 0f, activity.pagerBar, View.VISIBLE);
            }
        } else {
            activity.fadeIn(1f, 0f, activity.detailsScroll, View.GONE);
            activity.slideIn(0f, 1f, activity.pagerBar, View.GONE);
        }
        activity.currentIndex = pos;
    }
}

/*
 * Forwards ViewPager scroll events to its TabFragment. A selection is passed on only when it
 * changes the owner's currentPage, and that field is updated before the owner's onPageSelected
 * hook runs.
 */
package com.teldalin.vulcan.ui.feed;

import android.support.v4.view.ViewPager;

import com.teldalin.athena.util.Logger;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final TabFragment owner;

    PageChangeListener(TabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        owner.onPageScrolled(i, v, i2);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position != owner.currentPage) {
            Logger.debug(getClass(), "selected page=" + position);
            owner.currentPage = position;
            owner.onPageSelected(position);
        }
    }
}

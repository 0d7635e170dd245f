/*
 * When the already-selected tab is tapped again, its FeedFragment is refreshed with a delay. Every
 * tap is then forwarded to the owner's onTabClick.
 */
package com.teldalin.vulcan.ui.feed;

import com.teldalin.vulcan.ui.widget.tabindicator.TabPagerIndicator;

class TabClickListener implements TabPagerIndicator.OnTabClickListener {
    final TabFragment owner;

    TabClickListener(TabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTabClick(int position) {
        if (position == owner.currentPage) {
            // Uses the owner's adapter, so setupTabs must have run before any tab is clicked.
            FeedFragment ff = (FeedFragment) owner.adapter.getItem(owner.currentPage);
            ff.refreshDelayed();
        }
        owner.onTabClick(position);
    }

}

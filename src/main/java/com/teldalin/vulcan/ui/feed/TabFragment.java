/*
 * Provides a base fragment that pairs a ViewPager of FeedFragments with a tab indicator.
 * Subclasses must assign pager and indicator before calling setupTabs. setupTabs stores the tabs,
 * builds the adapter, wires the page-change and tab-click listeners, and restores currentPage.
 * That page index is saved under "page_index" and read back in onCreate. The empty hooks let
 * subclasses react to tab clicks, page selection, scrolling and visibility.
 */
package com.teldalin.vulcan.ui.feed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.teldalin.vulcan.ui.widget.tabindicator.TabPagerIndicator;

public class TabFragment extends Fragment {
    protected TabPagerIndicator indicator;
    protected ViewPager pager;
    protected ChannelTab[] tabs;
    protected TabPagerAdapter adapter;
    protected View contentView;
    protected int currentPage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt("page_index", 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            outState.putInt("page_index", currentPage);
        }
    }

    /**
     * Setup pager and indicator.
     */
    protected void setupTabs(ChannelTab[] tabs) {
        // Assigned before the adapter is built, because TabPagerAdapter sizes its fragment array
        // from tabs.length when it is constructed.
        this.tabs = tabs;
        adapter = new TabPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);

        indicator.setViewPager(pager);
        indicator.setOverScrollMode(View.OVER_SCROLL_NEVER);
        indicator.setOnPageChangeListener(new PageChangeListener(this));
        indicator.setOnTabClickListener(new TabClickListener(this));
        // Selects the page restored from saved state, which is 0 when there is none.
        indicator.setCurrentItem(currentPage);
    }

    public void onTabClick(int position) {
    }

    protected void onPageSelected(int position) {
    }

    protected void onPageScrolled(int i, float v, int i2) {
    }

    public void onPageVisible() {

    }

    /**
     * If no fragment is cached for the current page yet, getItem creates one before it is
     * refreshed.
     */
    public void refreshCurrentPage() {
        if (adapter != null) {
            FeedFragment ff = (FeedFragment) adapter.getItem(currentPage);
            if (ff != null) {
                ff.refreshDelayed();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Forwards visibility only to the current page's fragment, and only once that fragment is
        // attached. Before setupTabs, the hint is just stored by the superclass.
        if (adapter != null && adapter.fragments[currentPage] != null && adapter.fragments[currentPage].isAdded()) {
            adapter.fragments[currentPage].setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
                onPageVisible();
            }
        }
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * One slot per tab. Slots are filled lazily by getItem, or by instantiateItem with the
         * fragment the FragmentManager actually attached.
         */
        Fragment[] fragments = new Fragment[tabs.length];

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public Fragment getItem(int position) {
            if (fragments[position] == null) {
                // Tabs with a tab ID pass it as a string to the four-argument factory. Other tabs
                // use the three-argument form.
                fragments[position] = tabs[position].hasTabId() ? FeedFragment.newInstance(tabs[position].channelId, tabs[position].channelName, tabs[position].labelId, String.valueOf(tabs[position].tabId)) : FeedFragment.newInstance(tabs[position].channelId, tabs[position].channelName, tabs[position].labelId);
            }
            return fragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment f = (Fragment) super.instantiateItem(container, position);
            // Replaces the cached slot with the fragment actually returned, which may be one
            // restored by the FragmentManager rather than the one getItem built.
            fragments[position] = f;
            return f;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs[position].channelName;
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter builds each fragment's tag from this ID. Using the tab ID, or
            // else the channel ID's hash, ties a cached fragment to its channel rather than to its
            // index.
            return tabs[position].hasTabId() ? tabs[position].tabId : tabs[position].channelId.hashCode();
        }

    }
}

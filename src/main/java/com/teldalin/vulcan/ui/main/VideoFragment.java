/*
 * Video tab page. It inflates its layout, then builds one ChannelTab for each entry in the
 * "video_channel_list" asset JSON and hands the tabs to TabFragment.setupTabs. It logs tracking
 * events when a page is selected and when the page becomes visible. The indicator, pager,
 * contentView and tabs fields it uses come from TabFragment.
 */
package com.teldalin.vulcan.ui.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldalin.athena.bean.news.ChannelInfo;
import com.teldalin.athena.analytics.EventTracker;
import com.teldalin.athena.util.FileUtils;
import com.teldalin.athena.util.JsonUtils;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.feed.ChannelTab;
import com.teldalin.vulcan.ui.feed.TabFragment;
import com.teldalin.vulcan.ui.widget.tabindicator.TabPagerIndicator;

public class VideoFragment extends TabFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /// Lifecycle start

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        indicator = (TabPagerIndicator) view.findViewById(R.id.video_tabs);
        pager = (ViewPager) view.findViewById(R.id.video_pager);
        contentView = view.findViewById(R.id.pageDivider);

        // The channel list comes from a bundled asset, not from the network.
        String text = FileUtils.readAsset(getContext(), "video_channel_list");
        ChannelInfo[] channels = JsonUtils.fromJson(text, ChannelInfo[].class);
        ChannelTab[] tabs = new ChannelTab[channels.length];
        for (int i = 0; i < channels.length; ++i) {
            ChannelInfo channel = channels[i];
            // Channel id 66666 gets content style 13; every other channel gets 15.
            int contentStyle = channel.id == Integer.valueOf("66666") ? 13 : 15;
            // Every tab gets the same two "80000002" strings; only the id, name and style vary per
            // channel.
            tabs[i] = new ChannelTab("80000002", "80000002", channel.id, channel.name,
                    contentStyle);
        }

        // Tabs are built only after the indicator, pager and contentView are found above.
        setupTabs(tabs);
    }

    /// TabFragment start

    @Override
    public void onTabClick(int position) {
    }

    @Override
    public void onPageSelected(int position) {
        // The event name is "c05" followed by the selected tab's tabId; for example, a tabId of 7
        // logs "c057".
        EventTracker.onEvent("c05" + tabs[position].tabId);
    }

    @Override
    protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /// UI callback

    @Override
    public void onPageVisible() {
        // Fires event 1003 each time the page is reported visible.
        EventTracker.onEventId(1003);
    }

    @Override
    public void refreshCurrentPage() {
        super.refreshCurrentPage();
    }

}

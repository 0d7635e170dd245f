/*
 * Builds the news page's channel tabs. It reads the channel list from the stored "channels.json"
 * file and falls back to the "channel_list" asset when that yields null or an empty array. Each
 * channel becomes one ChannelTab passed to setupTabs. Selecting a page logs an event named after
 * that tab's channel.
 */
package com.teldalin.vulcan.ui.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldalin.athena.analytics.EventTracker;
import com.teldalin.athena.util.FileUtils;
import com.teldalin.athena.util.JsonUtils;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.bean.news.ChannelInfo;
import com.teldalin.vulcan.ui.feed.ChannelTab;
import com.teldalin.vulcan.ui.feed.TabFragment;
import com.teldalin.vulcan.ui.widget.tabindicator.TabPagerIndicator;

public class NewsFragment extends TabFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        indicator = (TabPagerIndicator) view.findViewById(R.id.fine_tabs);
        pager = (ViewPager) view.findViewById(R.id.fine_pager);
        contentView = view.findViewById(R.id.pageDivider);

        final String channelsJson = FileUtils.readFile(getContext(), "channels.json");
        ChannelInfo[] channelInfos = JsonUtils.fromJson(channelsJson, ChannelInfo[].class);
        // The fallback covers both a missing or unparsable file and an empty array. The asset must
        // parse to a non-null array, since its length is read next.
        if(channelInfos == null || channelInfos.length == 0) {
            channelInfos = JsonUtils.fromJson(FileUtils.readAsset(getContext(), "channel_list"), ChannelInfo[].class);
        }

        final ChannelTab[] tabs = new ChannelTab[channelInfos.length];
        for (int i = 0; i < channelInfos.length; i++) {
            final ChannelInfo ca = channelInfos[i];
            // The channel id, as text, fills both of the first two ChannelTab arguments; 2055 is
            // passed unchanged for every tab.
            tabs[i] = new ChannelTab(String.valueOf(ca.id), String.valueOf(ca.id), ca.name, 2055);
        }

        setupTabs(tabs);
    }

    @Override
    public void onPageVisible() {
        EventTracker.onEventId(1001);
    }

    @Override
    protected void onPageSelected(int position) {
        // The event name is "c01" followed by the channel id. For example, a tab with channelId 12
        // logs "c01" + "12" = "c0112".
        EventTracker.onEvent("c01"+tabs[position].channelId);
    }

    @Override
    public void refreshCurrentPage() {
        super.refreshCurrentPage();
    }

    @Override
    public void onTabClick(int position) {

    }
}

package com.teldalin.vulcan.ui.feed;

/**
 * One tab of a TabFragment: the channel its FeedFragment loads, the title, and the item flags of
 * its rows. A video tab also carries the tab id that FeedFragment gets as its label.
 */
public class ChannelTab {
    public final String channelId;
    public final String categoryId;
    public final String channelName;
    public final int tabId;
    /**
     * The item flags that TabFragment hands to FeedFragment.newInstance.
     */
    public final int labelId;
    private final boolean hasTabId;

    public ChannelTab(String channelId, String categoryId, String channelName, int labelId) {
        this.channelId = channelId;
        this.categoryId = categoryId;
        this.channelName = channelName;
        this.tabId = 0;
        this.labelId = labelId;
        this.hasTabId = false;
    }

    public ChannelTab(String channelId, String categoryId, int tabId, String channelName, int labelId) {
        this.channelId = channelId;
        this.categoryId = categoryId;
        this.channelName = channelName;
        this.tabId = tabId;
        this.labelId = labelId;
        this.hasTabId = true;
    }

    public boolean hasTabId() {
        return hasTabId;
    }
}

package com.teldalin.vulcan.data;

import android.content.Context;

import com.teldalin.athena.util.FileUtils;
import com.teldalin.athena.util.JsonUtils;
import com.teldalin.vulcan.app.VulcanApplication;
import com.teldalin.vulcan.bean.news.ChannelInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The stored channel list: channels.json, which ChannelListCallback writes and NewsFragment shows
 * in file order, or the bundled channel_list before the first download.
 */
public class ChannelRepository {

    public static List<ChannelInfo> loadChannels() {
        Context context = VulcanApplication.getAppContext();
        ChannelInfo[] channels = JsonUtils.fromJson(FileUtils.readFile(context, "channels.json"), ChannelInfo[].class);
        if (channels == null || channels.length == 0) {
            channels = JsonUtils.fromJson(FileUtils.readAsset(context, "channel_list"), ChannelInfo[].class);
        }
        return channels == null ? new ArrayList<ChannelInfo>() : new ArrayList<ChannelInfo>(Arrays.asList(channels));
    }

    /**
     * Writes the list in its present order, so the news tabs follow it from their next start.
     */
    public static void saveChannels(List<ChannelInfo> channels) {
        FileUtils.writeFile(VulcanApplication.getAppContext(), "channels.json", JsonUtils.toJson(channels));
    }
}

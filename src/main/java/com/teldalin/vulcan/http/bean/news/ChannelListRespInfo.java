/*
 * Response envelope whose data is the list of channel entries.
 */
package com.teldalin.vulcan.http.bean.news;

import java.util.List;

public class ChannelListRespInfo {
    public String code;
    public List<ChannelItemInfo> data;
    public String message;
    public Object attached;
}

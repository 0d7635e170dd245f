/*
 * Response envelope whose data is the feed as a list of layout blocks.
 */
package com.teldalin.vulcan.http.bean.news;

import java.util.List;

public class NewsListRespInfo {
    public String code;
    public List<LayoutInfo> data; // 新闻列表
    public String message;
    public Object attached;
}

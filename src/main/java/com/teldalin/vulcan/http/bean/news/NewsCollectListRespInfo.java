/*
 * Response envelope whose data is a list of layout blocks, the same shape that the news feed
 * response uses.
 */
package com.teldalin.vulcan.http.bean.news;

import java.util.List;

public class NewsCollectListRespInfo {
    /**
     * code : 1
     * data : []
     * message :
     * attached :
     */
    public String code;
    public List<LayoutInfo> data; // 新闻列表
    public String message;
    public Object attached;
}

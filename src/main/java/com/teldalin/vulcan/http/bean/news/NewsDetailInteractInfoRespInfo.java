/*
 * Response envelope that maps each interaction type to its total count as a Long.
 */
package com.teldalin.vulcan.http.bean.news;

import java.util.Map;

public class NewsDetailInteractInfoRespInfo {
    public Map<NewsDetailInfo.InteractType, Long> data; // 每种类型的总数
    public String code;
    public String message;
    public Object attached;
}

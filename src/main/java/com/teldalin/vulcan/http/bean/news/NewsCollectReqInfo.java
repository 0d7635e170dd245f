/*
 * Request to collect a news item, giving its layout, engine type, news type and parent context.
 */
package com.teldalin.vulcan.http.bean.news;

public class NewsCollectReqInfo {
    public LayoutInfo.LayoutType layoutType;
    public String newsEngineType;
    public String newsId;
    public NewsSummaryInfo.NewsType newsType;
    public NewsSummaryInfo.ParentType parentType;
    public String parentId;
}

/*
 * Fields for collecting a news item: its id, type, parent context, layout type and engine type.
 */
package com.teldalin.athena.bean.news;

public class NewsCollectReqInfo {

    public String newsId;
    public NewsSummaryInfo.NewsType newsType;
    public NewsSummaryInfo.ParentType parentType;
    public String parentId;
	public LayoutInfo.LayoutType layoutType;
    public String newsEngineType;
}

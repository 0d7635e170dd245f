/*
 * Interaction on one news item: its identity and parent, a click count and the interaction type.
 */
package com.teldalin.athena.bean.news;

/**
 * 
 * 新闻交互信息
 * 
 */
public class NewsInteractReqInfo {

    public String newsId;
    public NewsSummaryInfo.NewsType newsType;
    public String parentId;
    public NewsSummaryInfo.ParentType parentType;
    public int clickCount;
    public NewsDetailInfo.InteractType interactType;
}

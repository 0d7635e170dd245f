/*
 * Request to mark a news item as not of interest within its parent context.
 */
package com.teldalin.vulcan.http.bean.news;

public class NewsDislikeReqInfo {
    public NewsSummaryInfo.ParentType parentType;
    public String parentId;
    public NewsSummaryInfo.NewsType messageType;
    public String newsId;
}

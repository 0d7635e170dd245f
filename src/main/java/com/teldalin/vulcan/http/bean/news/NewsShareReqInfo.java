/*
 * Request to share a news item, naming its parent context, news type and partner.
 */
package com.teldalin.vulcan.http.bean.news;

public class NewsShareReqInfo {
    public String newsId;
    public NewsSummaryInfo.ParentType parentType;
    public String parentId;
    public NewsSummaryInfo.NewsType newsType;
    public String partnerTypeId;
}

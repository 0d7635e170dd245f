/*
 * Fields for sharing one news item, with its parent context and a partner type id.
 */
package com.teldalin.athena.bean.news;

public class NewsShareReqInfo {

	public String newsId;
	public NewsSummaryInfo.NewsType newsType;
	public NewsSummaryInfo.ParentType parentType;
    public String parentId;
    public String partnerTypeId;
}

/*
 * Dislike feedback for one news item, with its type, tag and parent context.
 */
package com.teldalin.athena.bean.news;

public class NewsDislikeReqInfo {

	public NewsSummaryInfo.NewsType messageType;
	public String newsId;
	public String tag;
	public NewsSummaryInfo.ParentType parentType;
	public String parentId;
}

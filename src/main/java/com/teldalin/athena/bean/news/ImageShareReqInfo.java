/*
 * Share fields for an image: the news item, its parent context, wallpaper id, author and share
 * ids.
 */
package com.teldalin.athena.bean.news;

public class ImageShareReqInfo {
	
    public String newsId;
    public NewsSummaryInfo.NewsType messageType;
    public NewsSummaryInfo.ParentType parentType;
    public String parentId;
    public int wallpaperId;
    public String author;
    public String partnerTypeId;
	public String shareId;
}

/*
 * Summary of a message related to an atlas; it reuses the NewsSummaryInfo enums for its message
 * type, parent type and comment level.
 */
package com.teldalin.athena.bean.news;

public class AtlasRelevantDTOCollectionInfo {

	public String messageId;
	public String title;
	public String summary;
	public String image;
	public NewsSummaryInfo.NewsType messageType;
	public String newsSourceType;
	public String tag;
	public NewsSummaryInfo.ParentType parentType;
	public String parentId;
	public NewsSummaryInfo.CommentLevel commentLevel;
	public String categoryIds;
}

/*
 * Identifies one news item for its detail, by id, type, parent and category ids.
 */
package com.teldalin.athena.bean.news;

public class NewsDetailReqInfo {

    public String newsId;
    public NewsSummaryInfo.NewsType newsType;
    public NewsSummaryInfo.ParentType parentType;
    public String parentId;
    public String categoryIds;
}

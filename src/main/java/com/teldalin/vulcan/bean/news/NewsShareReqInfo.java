/*
 * Request body reporting that a news item was shared, with its type and parent context.
 */
package com.teldalin.vulcan.bean.news;

/**
 * 新闻分享信息实体类
 */

public class NewsShareReqInfo {
    public String newsId;

    /**
     * 分享id
     * 分享渠道（敦如，）
     */
    public String partnerTypeId;
    public NewsSummaryInfo.NewsType newsType;
    public String parentId;
    public NewsSummaryInfo.ParentType parentType;
}

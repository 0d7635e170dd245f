/*
 * Request body for loading one item's detail, identified by id and type plus its channel and
 * parent context.
 */
package com.teldalin.vulcan.bean.news;

/**
 * 请求内容
 */

public class NewsDetailReqInfo {
    /**
     * 资讯id
     */
    public String newsId;
    /**
     * 资讯类型
     */
    public NewsSummaryInfo.NewsType newsType;
    /**
     * 频道类型
     */
    public String categoryIds;

    /**
     * Parent id, read together with parentType.
     */
    public String parentId;
    /**
     * 父类型
     */
    public NewsSummaryInfo.ParentType parentType;
}

package com.teldalin.vulcan.bean.news;

/**
 * Same identifying fields as NewsDetailReqInfo, except that the type field is named messageType.
 */
public class NewsDislikeReqInfo {
    /**
     * 资讯id
     */
    public String newsId;
    /**
     * 资讯类型 新闻 图集 惊人
     */
    public NewsSummaryInfo.NewsType messageType;
    /**
     * 父id，场景id
     */
    public String parentId;
    /**
     * 场景资讯时，父id类型
     */
    public NewsSummaryInfo.ParentType parentType;
}

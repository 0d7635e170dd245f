/*
 * Request body for collecting an item. It names the item by id, engine type and news type, gives
 * its parent channel or scene, and records the layout it was shown in.
 */
package com.teldalin.vulcan.bean.news;

/**
 * 资讯收藏信息实体类
 */

public class NewsCollectReqInfo {
    /**
     * 资讯id
     */
    public String newsId;
    /**
     * 资讯引擎类型
     */
    public String newsEngineType;
    /**
     * 资讯类型
     */
    public NewsSummaryInfo.NewsType newsType;
    /**
     * Parent id, read together with parentType.
     */
    public String parentId;
    /**
     * 父id类型
     */
    public NewsSummaryInfo.ParentType parentType;
    /**
     * 展现类型
     */
    public LayoutInfo.LayoutType layoutType;
}

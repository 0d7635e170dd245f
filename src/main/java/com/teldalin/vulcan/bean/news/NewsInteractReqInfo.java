package com.teldalin.vulcan.bean.news;

import com.teldalin.athena.bean.news.NewsDetailInfo;

/**
 * 页面点击统计信息
 */

public class NewsInteractReqInfo {
    /**
     *资讯id
     */
    public String newsId;
    /**
     * 父id，场景时，父id类型
     */
    public String parentId;
    /**
     * 资讯类型
     */
    public NewsSummaryInfo.NewsType newsType;
    /**
     * 父类型
     */
    public NewsSummaryInfo.ParentType parentType;
    /**
     * 点击
     */
    public int clickCount;
    /**
     * 互动类型
     */
    public NewsDetailInfo.InteractType interactType;
}

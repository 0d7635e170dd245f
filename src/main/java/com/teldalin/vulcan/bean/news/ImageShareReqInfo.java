package com.teldalin.vulcan.bean.news;

/**
 * 图集分享实体类
 */

public class ImageShareReqInfo {
    /**
     * 资讯ID（壁纸传wallpaper id）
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
    /**
     * 分享id
     */
    public String  shareId;
    /**
     * 作者
     */
    public String author;
    /**
     * 伙伴键值
     */
    public String partnerTypeId;
    /**
     *壁纸id
     */
    public int  wallpaperId;
}

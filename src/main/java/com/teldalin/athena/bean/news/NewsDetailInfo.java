/*
 * Plain data holder for one news article as shown on its detail page. It carries the ids, creation
 * and publish times, source, collect state, title and body, links, the gallery and in-body image
 * lists, and a debug map. Its nested InteractType is also used by the click-statistics request
 * bean.
 */
package com.teldalin.athena.bean.news;

import java.util.List;
import java.util.Map;

/**
 * 新闻内容
 */

public class NewsDetailInfo {
    /**
     * 资讯id
     */
    public String newsId;
    /**
     * 资讯频道类型id
     */
    public String categoryIds;
    /**
     * 创建时间
     */
    public long createTime;
    /**
     * 发布时间
     */
    public long publishTime;
    /**
     * 来源类型
     */
    public SourceType sourceType;
    /**
     * 文章来源
     */
    public String source;
    /**
     * 是否收藏
     */
    public int collectStatus;
    /**
     * 标题
     */
    public String title;
    /**
     * 内容
     */
    public String content;
    /**
     * B端真实链接地址
     */
    public String srcLink;
    /**
     *新闻 分享地址
     */
    public String shareUrl;
    /**
     * 图集图片信息
     */
    public List<ImageInfo> newsImageInfoList;
    /**
     * 正文中的图片
     */
    public List<ImageInfo> webpImageInfoList;
    /**
     * 调试信息
     */
    public Map<String, String> debugInfo;

    /**
     * Used as NewsInteractReqInfo.interactType to tell which kind of interaction a
     * click-statistics request records.
     */
    public enum InteractType {
        /**
         * 投诉-不喜欢-我来当大神 置顶
         */
        BROKEN, DAI, GOD, RECOMMEND, VIEW
    }

    /**
     * Value stored in sourceType.
     */
    public enum SourceType {
        /**
         * 资讯来源类型
         */
        WEB, APP
    }
}

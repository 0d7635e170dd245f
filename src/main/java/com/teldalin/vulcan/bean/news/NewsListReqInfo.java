/*
 * Request parameters for fetching one page of the news list. Paging is driven by a timestamp and
 * the last news id.
 */
package com.teldalin.vulcan.bean.news;

/**
 * 新闻列表请求参数信息
 */

public class NewsListReqInfo {
    /**
     * 场景id
     */
    public String parentId;
    /**
     * 场景类型
     */
    public String parentType;
    /**
     * pageSize（10）
     */
    public int pageSize;
    /**
     * 上上次新闻列表返回的时间戳
     */
    public long timeStamp;
    /**
     * 上次刷新新闻id
     */
    public String newsId;
    /**
     * 离线看传1,其他的传0
     */
    public int recommend;

    /**
     * Where a list request comes from.
     */
    public enum ReferentType {
        CHANNEL, HTML5, SCENE, FEED, MARK, PUSH
    }
    /**
     * FEED unless the caller sets another source.
     */
    public ReferentType referentType = ReferentType.FEED;
    public String slipType;
}

/*
 * Paging query for a news list; referentType names the kind of source and defaults to FEED, while
 * the other fields keep Java defaults (0 or null) until set.
 */
package com.teldalin.athena.bean.news;

public class NewsListReqInfo {

    public ReferentType referentType = ReferentType.FEED;
    public String parentId;
    /**
     * A plain String here, unlike the ParentType enum used by the other request classes.
     */
    public String parentType;
    public int pageSize;
    public String newsId;
    public int initStatus;
    public int recommend;
    public long timeStamp;
    public String slipType;

    /**
     * 引用类型。CHANNEL:频道新闻  HTML5
     *
     */
    public enum ReferentType {
        /** 频道类型 */
        CHANNEL,
        /** HTML5链接 */
        HTML5,
        /** 场景信息 */
        SCENE,
        /** 首页信息流数据 */
        FEED,
        /**
         * 赛事、节目、角色新闻
         */
        MARK,
        /**
         * 推送(新闻详情)
         */
        PUSH
    }

}

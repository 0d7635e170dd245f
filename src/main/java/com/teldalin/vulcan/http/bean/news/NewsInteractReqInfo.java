package com.teldalin.vulcan.http.bean.news;

public class NewsInteractReqInfo {
    public String newsId; // 新闻ID
    public NewsSummaryInfo.NewsType newsType; // 新闻类型
    public NewsSummaryInfo.ParentType parentType; // 频道或场景
    public String parentId; // 频道ID或场景ID
    public NewsDetailInfo.InteractType interactType; // 新闻互动类型 : RECOMMEND(推荐) BROKEN（砖） DAI（踩） GOD（神）
    /**
     * Only 0 (undo) and 1 (apply) are given meanings.
     */
    public int clickCount; // 需要操作次数，反消= 0 / 正向= 1
}

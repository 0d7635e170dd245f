package com.teldalin.vulcan.http.bean.news;

import java.util.List;
import java.util.Map;

public class NewsDetailInfo {
    public String newsId; // 新闻id
    public String title; // 新闻标题
    public String categoryIds;
    public String content; // 新闻内容
    public List<ImageInfo> newsImageInfoList;
    public String source; // 新闻来源
    public long publishTime; // 发布时间
    public long createTime;
    public SourceType sourceType; // 来源类型
    public String srcLink; // 来源链接
    /**
     * Primitive int, so an absent status reads as 0.
     */
    public int collectStatus; // 收藏状态
    public String shareUrl; // 分享地址
    public Map<String, String> debugInfo; // 调试信息

    public static enum SourceType {
        WEB, APP
    }

    public static enum InteractType {
        BROKEN, // 砖
        DAI, // 踩
        GOD, // 神
        RECOMMEND, // 推荐
        VIEW // 浏览
    }
}

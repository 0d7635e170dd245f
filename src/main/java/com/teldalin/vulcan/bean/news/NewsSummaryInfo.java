/*
 * Summary of one feed item, used to fill a layout row. It holds identity, type, parent context,
 * comment level, counters, text and images. Extra server fields arrive untyped in paraMap.
 * readEventInfo turns the activityInfo entry there into an EventInfo and caches it in eventInfo,
 * so paraMap must be filled before the first call. The nested NewsType, ParentType and
 * CommentLevel enums are shared by the request beans that refer to an item.
 */
package com.teldalin.vulcan.bean.news;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 新闻总结
 */
public class NewsSummaryInfo implements Serializable {
    /**
     * 资讯id
     */
    public String newsId;
    /**
     * 资讯类型
     */
    public NewsType newsType;

    public  String newsSourceType;

    public String categoryIds;
    /**
     * 评论等级(1为敏感词屏障；2为关键词驻守；5为一般；8为禁止评论)
     */
    public CommentLevel commentLevel;
    /**
     * 布局类型
     */
    public LayoutInfo.LayoutType layoutType;
    /**
     * 父id
     */
    public String parentId;
    /**
     * 父类型
     */
    public ParentType parentType;
    /**
     * 阅读数
     */
    public long pageView;
    /**
     * 发布时间
     */
    public long publishTime;
    /**
     * 是否已读
     */
    public boolean hasRead;
    /**
     * 标题
     */
    public String title;
    /**
     *文章来源 是否展示 true 展示 false 不展示
     */
    public boolean srcDisplay;
    /**
     *文章来源
     */
    public String srcLink;
    /**
     * 摘要
     */
    public String summary;
    /**
     * 图片信息
     */
    public List<ImageInfo> webpImageInfoList;

    /**
     * Untyped extra fields keyed by name; readEventInfo reads the activityInfo entry from here.
     */
    public Map<String, Object> paraMap;

    /**
     * Typed view of the activityInfo entry, built by readEventInfo.
     */
    public static class EventInfo{
        /**
         * 标题
         */
        public String title;
        /**
         * 图标
         */
        public String icon;
        /**
         * 详情链接
         */
        public String detailLink;
        /**
         * 状态
         */
        public boolean status;
    }

    /**
     * Null until readEventInfo builds it. Once it is non-null, later calls return without reading
     * paraMap again.
     */
    public EventInfo eventInfo;

    /**
     * Non-static inner class, so each instance needs an enclosing NewsSummaryInfo.
     */
    public class News{
        /**
         * 标题
         */
        public String title;
        /**
         * 发布时间
         */
        public long publishTime;
    }

    public enum NewsType{
        /**
         * 暂无此新闻类型
         */
        ACTIVITY,

        /**
         * 广告
         */
        ADVERTISE,
        /**
         * 暂无此新闻类型
         */
        CHART,

        /**
         * 游戏新闻
         */
        GAME,
        /**
         * 笑话新闻
         */
        JOKES,
        /**
         * 普通新闻
         */
        NEWS,
        /**
         * 答题
         */
        QUIZ,
        /**
         * 电台
         */
        RADIO,
        /**
         * 场景
         */
        SCENE,
        /**
         * 视频
         */
        VIDEO,
        /**
         * 投票
         */
        VOTE,
        /**
         * 场景游戏
         */
        SCENE_GAME,
        /**
         * 场景视频
         */
        SCENE_VIDEO,
        /**
         * 电影
         */
        MOVIE,
        /**
         * 搞笑Gif
         */
        FUNNY_GIF
    }
    public enum ParentType{
        /**
         * 频道
         */
        CHANNEL,
        /**
         * 场景
         */
        SCENE,
        /**
         * 收藏
         */
        COLLECT,
        /**
         * 推送
         */
        PUSH
    }
    /**
     * Comment levels kept by name rather than by the numbers given on the commentLevel field.
     */
    public enum CommentLevel {
        /**
         * 敏感词屏障
         */
        REVIEW,

        /**
         * 关键词
         */
        MONITOR,

        /**
         * 一般
         */
        GENERAL,

        /**
         * 禁止评论
         */
        FORBID
    }
    /**
     * Does nothing when eventInfo is already set.
     */
    public void readEventInfo() {
        if (eventInfo == null) {
            try {
                // A null paraMap, a missing activityInfo or a value of another type throws here or
                // on the lines below, and the catch handles it.
                Map<String, Object> info = (Map<String, Object>) paraMap.get("activityInfo");
                // Created before any field is read. A failure on a later line leaves a non-null,
                // partly filled EventInfo, and the null check above then skips every later
                // attempt.
                eventInfo = new EventInfo();
                eventInfo.title = (String) info.get("title");
                eventInfo.icon = (String) info.get("icon");
                eventInfo.detailLink = (String) info.get("detailLink");
                // Unboxing throws when status is missing. title, icon and detailLink simply stay
                // null when absent.
                eventInfo.status = (Boolean) info.get("status");
            } catch (Exception e) {
                // The error is only printed; the method never throws, so callers must cope with
                // eventInfo being null or partly filled.
                e.printStackTrace();
            }
        }
    }
}

/*
 * Describes one row of the news feed. LayoutType picks how the row is drawn, and
 * newsSummaryInfoList holds the NewsSummaryInfo items that fill it. The row also carries an id and
 * a timestamp. LayoutType is shared with NewsSummaryInfo and NewsCollectReqInfo, which record the
 * layout an item was shown in.
 */
package com.teldalin.vulcan.bean.news;

import java.io.Serializable;
import java.util.List;

/**
 * 单条新闻列表布局信息
 */

public class LayoutInfo implements Serializable {
    /**
     * 布局id
     */
    public int id;
    /**
     * 布局类型
     */
    public LayoutType layoutType;
    /**
     * 布局所需新闻总结信息，用于布局填充
     */
    public List<NewsSummaryInfo> newsSummaryInfoList;
    /**
     * 时间戳
     */
    public long timestamp;
    /**
     * 布局类型
     */
    public enum LayoutType{
        /**
         * 暂无此布局类型
         */
        BIG,
        /**
         * 空布局
         */
        BLANK,
        /**
         * 上下左右结构
         */
        DOUBLE,
        /**
         * 混合布局
         */
        PIECE,
        /**
         * 单图结构
         */
        SINGLE,
        /**
         * 三图结构
         */
        THREE,
        /**
         * 两边排序结构
         */
        SCENE_DOUBLE,
        /**
         * No label is given for this constant. Like every constant here, it is matched by name, so
         * renaming or removing one breaks any data or code that names it. Reordering changes the
         * ordinals.
         */
        SCENE_BIG,
        /**
         * 成都
         */
        SCENE_CHENDU,
        /**
         * 游戏
         */
        SCENE_GAME,
        /**
         * 视频
         */
        SCENE_VIDEO,
        /**
         * 新电影
         */
        MOVIE_SINGLE,
        /**
         * 搞笑图片
         */
        FUNNY_PICTURE_SINGLE,
        /**
         * 活动
         */
        ACTIVITY_SINGLE,
        /**
         * 投票 大图
         */
        VOTE_BIG_IMAGE,
        /**
         * 投票 文字
         */
        VOTE_BIG_TEXT,
        /**
         * 视频组
         */
        VIDEO_GROUP,
        /**
         * 刷新部分
         */
        REFRESH_BAR
    }
}

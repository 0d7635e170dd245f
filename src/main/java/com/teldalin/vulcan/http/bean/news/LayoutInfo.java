package com.teldalin.vulcan.http.bean.news;

import java.io.Serializable;
import java.util.List;

public class LayoutInfo implements Serializable {
    public int id;
    public LayoutType layoutType;
    public List<NewsSummaryInfo> newsSummaryInfoList;
    /**
     * Not set by the code here; stays 0 unless assigned.
     */
    public long timestamp; // 附加字段：timestamp

    public static enum LayoutType {
        /**
         * Values are matched by name when parsed, so renaming one breaks unknown-name handling for
         * stored or incoming data.
         */
        BIG, BLANK, DOUBLE, PIECE, SINGLE, THREE, //六种布局(大图 空白 和文 拼图 小图两端展示然后中间显示时间 三图)
        SCENE_DOUBLE, SCENE_BIG, SCENE_CHENDU, SCENE_GAME, SCENE_VIDEO,//场景五种布局(和文 大图 成都 一键游戏 一键视频)
        MOVIE_SINGLE, // 电影单页
        FUNNY_PICTURE_SINGLE, // 搞笑图中图
        ACTIVITY_SINGLE,// 活动专题新闻
        GROUP // 合辑
    }
}

/*
 * Describes one feed channel by id, display name, sort order and a scene-support flag, and also
 * holds the fixed ids of the known channels as constants. Because it is Serializable, instances
 * can be written to object streams.
 */
package com.teldalin.vulcan.http.bean.news;

import java.io.Serializable;

/**
 * 频道项信息
 */
public class ChannelItemInfo implements Serializable {


    public int id;
    public String name;
    public int sort;
    // 是否支持场景
    public int status; // 0 不支持,1 支持
    public int imageId; // 资源Id

    /**
     * 频道id列表
     */
    public final static int CHANNEL_KNOWLEDGE = 23; // 正能量
    public final static int CHANNEL_BOY = 25; // 男
    public final static int CHANNEL_GIRL = 24; // 女
    public final static int CHANNEL_STORY = 26; // 故事
    public final static int CHANNEL_DIMENSION = 27; // 二次元
    public final static int CHANNEL_MOVIE = 28; // 电影
    public final static int CHANNEL_RECOMMEND = 30; // 推荐
    public final static int CHANNEL_KITCHEN = 31; // 厨房

    /**
     * No-argument constructor that leaves every field at its default value.
     */
    public ChannelItemInfo() {
    }

    /**
     * Leaves imageId at its default of 0, so set it separately when it is needed.
     */
    public ChannelItemInfo(int id, String name, int sort, int status) {
        this.id = id;
        this.name = name;
        this.sort = sort;
        this.status = status;
    }
}

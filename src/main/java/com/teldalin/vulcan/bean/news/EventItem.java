package com.teldalin.vulcan.bean.news;

/**
 * 活动实体类
 */
public class EventItem {

    /**
     * 活动标题
     */
    public String title;

    /**
     *活动id
     */
    public String activityId;

    /**
     * 活动封面
     */
    public String icon;
    /**
     * 活动展示数
     */
    public String display;

    /**
     * 点击跳转链接
     */
    public String link;

    /**
     * 开始时间
     */
    public long startTime;

    /**
     * 结束时间
     */
    public long endTime;

    /**
     * true 正在进行中 false已经结束
     */
    public boolean status;
}

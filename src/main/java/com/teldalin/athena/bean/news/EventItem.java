package com.teldalin.athena.bean.news;

/**
 * Item of an EVENTS response, whose attached value is a Long.
 */
public class EventItem {

    /** 显示样式，image - 图片;text - 文字 */
    public String display;
    /** 标题*/
    public String title;
    /** 图标url*/
    public String icon;
    /** 链接地址*/
    public String link;
    /** true - 有闪光效果; false - 没有闪光效果 */
    public boolean status;
    /** 活动id*/
    public String activityId;
    /** 开始时间*/
    public long startTime;
    /** 结束时间*/
    public long endTime;
}

package com.teldalin.athena.bean.news;

/**
 * 访问统计信息
 * 
 */
public class StatInfo {

    /** 页面访问量. UV 人数 */
    public long userView;
    /** 页面访问量. PV 人次 */
    public long pageView;
}

package com.teldalin.vulcan.bean.morning;

/**
 * 空气质量
 */
public class AirInfo {
    /**
     * 空气质量值
     */
    public int aqi;
    /**
     * 空气质量级别，1优2良3轻度污染4中度污染5重度污染6严重污染
     */
    public String level;
    /**
     * 核心污染物
     */
    public String core;
    /**
     * 空气质量监测点
     */
    public String city;
    /**
     * 空气质量监测时间
     */
    public String time;
}

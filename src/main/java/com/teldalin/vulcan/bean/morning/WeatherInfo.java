/*
 * Plain data holder for the weather at the located city. It has numeric temperature and humidity
 * values, text fields for date, weekday, condition and wind, an icon reference and a nested
 * AirInfo for air quality.
 */
package com.teldalin.vulcan.bean.morning;

/**
 * 天气
 */
public class WeatherInfo {
    /**
     * 定位城市
     */
    public String city;
    /**
     * 温度
     */
    public double temperature;
    /**
     * 湿度
     */
    public double humidity;
    /**
     * 最大气温
     */
    public double maxTemperature;
    /**
     * 最小气温
     */
    public double minTemperature;
    /**
     * 日期
     */
    public String date;
    /**
     * 星期
     */
    public String week;
    /**
     * 天气
     */
    public String weather;
    /**
     * 风向
     */
    public String windDirection;
    /**
     * 风力
     */
    public String windStrength;
    /**
     * 风
     */
    public String wind;
    /**
     * 天气图标
     */
    public String icon;
    /**
     * 空气质量
     */
    public AirInfo airInfo;
    /**
     * Time kept as a string separate from date; no format is enforced here.
     */
    public String time;
}

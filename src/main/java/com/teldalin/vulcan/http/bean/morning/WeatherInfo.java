/*
 * Weather snapshot for one city, with current, maximum and minimum temperatures, humidity, wind
 * details and nested air-quality data.
 */
package com.teldalin.vulcan.http.bean.morning;

/**
 * 天气详细信息
 */
public class WeatherInfo {
    /**
     * Nested air-quality record, which has its own city field separate from this one.
     */
    public AirInfo airInfo;
    public String city;
    public String date;
    public double humidity;
    public String icon;
    public double maxTemperature;
    public double minTemperature;
    public double temperature;
    public String time;
    public String weather;
    public String week;
    public String wind;
    public String windDirection;
    public String windStrength;
}

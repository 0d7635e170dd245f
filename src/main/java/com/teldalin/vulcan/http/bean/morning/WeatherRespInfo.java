/*
 * Response envelope with a code, a message and one weather snapshot.
 */
package com.teldalin.vulcan.http.bean.morning;

/**
 * 天气相应
 */
public class WeatherRespInfo {
    public Object attached;
    public String code;
    public WeatherInfo data;
    public String message;
}

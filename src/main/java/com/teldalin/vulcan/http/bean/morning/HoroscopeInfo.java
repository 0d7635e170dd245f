/*
 * One zodiac sign entry, as listed in a horoscope response's data.
 */
package com.teldalin.vulcan.http.bean.morning;

/**
 * 星座
 */
public class HoroscopeInfo {
    public String duringTime;
    public String icon;
    public int id;
    public String name;
}

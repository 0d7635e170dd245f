/*
 * Plain data holder for the air-quality fields nested inside a weather record.
 */
package com.teldalin.vulcan.http.bean.morning;

public class AirInfo {
    public int aqi;
    public String city;
    public String core;
    public String level;
    public String time;
}

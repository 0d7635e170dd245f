/*
 * Holds one daily fortune record as public fields and is carried as the data payload of a fortune
 * response.
 */
package com.teldalin.vulcan.http.bean.morning;

/**
 * 每日运势模型
 */
public class FortuneInfo {
    public String QFriend;
    public String all;
    public String color;
    public String date;
    public String datetime;
    public String duringTime;
    public String health;
    public String icon;
    /**
     * Numeric id; every other field here is a string.
     */
    public int id;
    public String love;
    public String money;
    public String name;
    public String number;
    public String summary;
    public String work;
}

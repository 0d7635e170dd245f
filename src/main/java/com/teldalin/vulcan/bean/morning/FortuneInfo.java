/*
 * Plain data holder for one day's horoscope of a star sign, with the lucky number and color kept
 * as strings.
 */
package com.teldalin.vulcan.bean.morning;

/**
 * 每日运势
 */
public class FortuneInfo {

    public int id;
    /**
     * 星座名称
     */
    public String name;
    /**
     * 日期
     */
    public String date;
    /**
     * 运势icon
     */
    public String icon;
    /**
     * 幸运数字
     */
    public String number;
    /**
     * 幸运颜色
     */
    public String color;
    /**
     * 运势综合
     */
    public String summary;

    public String all;

    /**
     * health, love, money and work each hold that area's reading as free text.
     */
    public String health;

    public String love;

    public String money;

    public String work;

    public String QFriend;

    public String duringTime;

    public String datetime;

}

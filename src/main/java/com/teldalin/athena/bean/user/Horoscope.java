/*
 * Holds one horoscope reading: a numeric date, a sign name, several text fields and an int
 * error_code.
 */
package com.teldalin.athena.bean.user;

public class Horoscope {
    public long date;

    public String name;

    public String all;

    public String color;

    public String health;

    public String love;

    public String money;

    public String number;

    public String qfriend;

    public String summary;

    public String work;

    public String datetime;

    public int error_code;

    /**
     * Twelve rows in zodiac order from Aries to Pisces; in each row, index 0 is the sign's English
     * name and index 1 its Chinese name.
     */
    public static final String NAMES[][] = {{"Aries", "白羊座"},
            {"Taurus", "金牛座"},
            {"Gemini", "双子座"},
            {"Cancer", "巨蟹座"},
            {"Leo", "狮子座"},
            {"Virgo", "处女座"},
            {"Libra", "天秤座"},
            {"Scorpio", "天蝎座"},
            {"Sagittarius", "射手座"},
            {"Capricorn", "摩羯座"},
            {"Aquarius", "水瓶座"},
            {"Pisces", "双鱼座"}};
}

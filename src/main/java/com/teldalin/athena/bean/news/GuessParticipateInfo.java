/*
 * One bet by the user: option, stake and bonus, with both amounts zero by default.
 */
package com.teldalin.athena.bean.news;

public class GuessParticipateInfo {

    /** 选项id */
    public String optionId;
    /** 下注数量 */
    public int credit = 0;
    /** 分红数量 */
    public int bonus = 0;
}

/*
 * One ranking entry: user id, portrait, nickname and integer profit.
 */
package com.teldalin.athena.bean.news;

public class GuessRankInfo {

    public String userId;

    public String portrait;

    public String nickName;

    public int profit;
}

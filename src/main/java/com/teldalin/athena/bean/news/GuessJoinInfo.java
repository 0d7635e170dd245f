/*
 * A bet on a guess: contest id, chosen option id and credit staked; the no-arg constructor leaves
 * all three unset.
 */
package com.teldalin.athena.bean.news;

public class GuessJoinInfo {

    /** 竞猜id*/
    public String id;
    /** 选项id */
    public String optionId;
    /** 下注财富值 */
    public int credit;

    public GuessJoinInfo() {}

    public GuessJoinInfo(String id, String optionId, int credit) {
        this.id = id;
        this.optionId = optionId;
        this.credit = credit;
    }
}

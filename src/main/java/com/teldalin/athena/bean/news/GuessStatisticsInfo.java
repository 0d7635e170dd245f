package com.teldalin.athena.bean.news;

/**
 * creditSuccess counts stake plus gain: 10 staked and 5 won gives 15.
 */
public class GuessStatisticsInfo {

    /** 竞猜id */
    public String id;
    /** 竞猜总参与人数 */
    public int participate = 0;
    /** 竞猜成功人数 */
    public int participateSuccess = 0;
    /** 竞猜失败人数 */
    public int participateFailure = 0;
    /** 竞猜参与总财富 */
    public int credit = 0;
    /** 竞猜成功总财富（参与财富 + 获得财富）*/
    public int creditSuccess = 0;
    /** 竞猜失败总财富 */
    public int creditFailure = 0;
    /** 竞猜总获得奖励 */
    public int profit = 0;
    /** 竞猜总赔付 */
    public int bonus = 0;

}

/*
 * Details of one guessing contest: its options, the user's bets, timing, status and statistics. An
 * unset reply defaults to an open contest: betDeadLine is Long.MAX_VALUE, the status is GS001 and
 * the minimum stake is 10.
 */
package com.teldalin.athena.bean.news;

import java.util.List;

public class GuessDetailsInfo {

    /** 竞猜id */
    public String id;
    /** 主题 */
    public String title;
    /** 图片 */
    public String cover;
    /** 描述 */
    public String description;
    /** 详细连接 */
    public String descriptionLink;
    /** 分享链接 */
    public String shareLink;
    /** 答案选项 */
    public List<GuessOptionInfo> option;
    /** 答题详情 */
    public List<GuessParticipateInfo> participateDetailInfo;
    /** 开奖时间 */
    public long lotteryTime;
    /**
     * Defaults to 0, unlike minCredit, which defaults to 10.
     */
    public int credit;
    /**
     * 最少下注财富；默认：10
     */
    public int minCredit = 10;
    /** 下注截至时间 */
    public long betDeadLine = Long.MAX_VALUE;
    /** 竞猜状态 */
    public GuessStatus guessStatus = GuessStatus.GS001;

    /**
     *  参与过
     */
    public int userJoinCount;
    /** 竞猜失败人数 */
    public int failure = 0;
    /** 竞猜成功人数 */
    public int success = 0;
    /** 竞猜统计信息 */
    public GuessStatisticsInfo statistics;
}

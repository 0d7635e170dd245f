/*
 * Two integer counts, Y and N, carried as QUIZ_STATISTIC data.
 */
package com.teldalin.athena.bean.news;

public class QuizStatisticInfo {

    /**
     * 选对Y
     */
    public int Y;
    /**
     * 选不对N
     */
    public int N;
}

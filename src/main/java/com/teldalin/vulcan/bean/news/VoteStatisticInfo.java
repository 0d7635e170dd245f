/*
 * Vote count for one option, returned by a result query.
 */
package com.teldalin.vulcan.bean.news;

import android.text.TextUtils;

/**
 * 投票结果查询
 */

public class VoteStatisticInfo {
    /**
     *[投票选项]
     */
    public String voteOptionId;

    /**
     *[投票结果]
     */
    public int voteStatisticScore;

    /**
     * Rejects an empty option id or a negative score. A score of 0 still passes, so an option with
     * no votes is valid.
     */
    public boolean checkEffective() {
        if (TextUtils.isEmpty(voteOptionId) || voteStatisticScore < 0) {
            return false;
        }
        return true;
    }

}

/*
 * Holds one vote activity with its options, plus a check that it has the minimum data to be shown.
 */
package com.teldalin.vulcan.bean.news;

import android.text.TextUtils;

import java.util.List;

/**
 * 投票详情
 */

public class VoteDetailInfo {
    /**
     *[活动ID]
     */
    public String voteId;

    /**
     *[活动主题]
     */
    public String title;

    /**
     *[创建时间]
     */
    public long createTime;

    /**
     *[投票选项集合]
     */
    public List<VoteOptionInfo> voteOptionInfoList;


    /**
     * True only when both title and voteId are non-empty. TextUtils.isEmpty treats null and ""
     * alike. The option list is not checked.
     */
    public boolean  checkEffective() {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(voteId)) {
            return false;
        }
        return true;
    }
}

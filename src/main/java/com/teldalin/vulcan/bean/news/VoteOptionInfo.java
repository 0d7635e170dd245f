/*
 * One choice in a vote, with a validity check.
 */
package com.teldalin.vulcan.bean.news;

import android.text.TextUtils;

/**
 * 活动选项
 */
public class VoteOptionInfo {

    /**
     * 标题
     */
    public String title;

    /**
     * 预留字段 图片
     */
    public String image;

    /**
     * 投票选项id
     */
    public String id;

    /**
     * Valid when both id and title are non-null and non-empty; image is not checked.
     */
    public boolean checkEffective() {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(title)) {
            return false;
        }
        return true;
    }
}

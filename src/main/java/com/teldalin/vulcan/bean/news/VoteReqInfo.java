package com.teldalin.vulcan.bean.news;

/**
 * 请求参数实体类
 */
public class VoteReqInfo {
    /**
     *[活动ID]
     */
    public String voteId;
    /**
     *[投票选项ID]
     */
    public String voteOptionId;
}

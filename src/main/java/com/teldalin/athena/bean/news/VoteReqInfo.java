/*
 * Carries a vote id and the id of one chosen option.
 */
package com.teldalin.athena.bean.news;

public class VoteReqInfo {
    public String voteId;

    public String voteOptionId;
}

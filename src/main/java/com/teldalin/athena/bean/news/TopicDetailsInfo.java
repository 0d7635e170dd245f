/*
 * Plain data holder for a topic's details; createTime defaults to the moment the object is built,
 * in milliseconds, and deleteStatus starts at 0.
 */
package com.teldalin.athena.bean.news;

import com.teldalin.athena.bean.credit.LockStatus;

public class TopicDetailsInfo {
    public String id;

    public String title;

    public String description;

    public String cover;

    public String shareLink;

    public LockStatus lockStatus;

    public long userJoinCount;

    public long createTime = System.currentTimeMillis();

    public long modifyTime;

    public short deleteStatus = 0;
}

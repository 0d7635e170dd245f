package com.teldalin.vulcan.bean.news;

import java.io.Serializable;

/**
 * 评论
 */

public class CommentItem implements Serializable{
    /**
     * 用户id
     */
    public String userId;
    /**
     * 评论id
     */
    public String commentId;
    /**
     * 昵称
     */
    public String nickName;
    /**
     * 头像
     */
    public String portrait;
    /**
     * 评论创建时间
     */
    public long createTime;
    /**
     * 评论内容
     */
    public String content;
    /**
     *  引擎类型
     */
    public String engine = "";
    /**
     * 是否滚动
     */
    public boolean isScroll = false;

}

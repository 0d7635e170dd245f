package com.teldalin.vulcan.bean.news;

/**
 * 评论详细信息
 */

public class CommentInfo {
    /**
     * 消息id
     */
    public String messageId;
    /**
     * 消息类型
     */
    public String messageType;
    /**
     * 昵称
     */
    public String nickName;
    /**
     * 评论内容
     */
    public String content;
    /**
     * 头像
     */
    public String portrait;
}

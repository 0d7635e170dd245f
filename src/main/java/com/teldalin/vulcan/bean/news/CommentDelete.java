package com.teldalin.vulcan.bean.news;

/**
 * 删除评论信息
 */

public class CommentDelete {
    /**
     * 评论id
     */
    public String commentId;
    /**
     * 消息id
     */
    public String messageId;
    /**
     * 消息类型  新闻传空，图集传gallery
     */
    public String messageType;
}

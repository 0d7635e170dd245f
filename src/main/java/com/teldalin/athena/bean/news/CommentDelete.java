package com.teldalin.athena.bean.news;

/**
 * <p>
 * Title: CommentDelete
 * </p>
 * <p>
 * Description: 删除评论
 * </p>
 * 
 */
public class CommentDelete {
    /**
     * Identifies the comment and the message it belongs to.
     */
    public String commentId;
    public String messageType;
    public String messageId;

}

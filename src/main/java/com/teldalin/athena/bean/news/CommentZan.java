package com.teldalin.athena.bean.news;

/**
 * <p>
 * Title: CommentZan
 * </p>
 * <p>
 * Description: 评论点赞
 * </p>
 * 
 */
public class CommentZan {
    /**
     * Sets the like state of the comment named by commentId.
     */
    public String commentId;
    public int likeStatus;
}

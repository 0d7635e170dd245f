package com.teldalin.athena.bean.news;

import java.io.Serializable;

/**
 * <p>
 * Title: CommentItem
 * </p>
 * <p>
 * Description: 评论结果的抽象
 * </p>
 * 
 */
public class CommentItem implements Serializable{
    /** 评论ID */
    public String commentId;
    /** 回复用户头像 */
    public String portrait;
    /** 回复用户昵称 */
    public String nickName;
    /** 评论内容 */
    public String content;
    /** 点赞数 */
    public int totalLikeCount;
    /** 是否点过赞 */
    public int likeStatus;
    /** 创建时间 */
    public long createTime;
    /** 对应用户id */
    public String userId;

    public String engine = "";

    /**
     * Matches by commentId when both ids are non-null; if either is null, compares content with
     * commentCopy, so an entry without an id still matches by its text.
     */
    public boolean identify(String commentId, String commentCopy) {
        if (this.commentId == null || commentId == null) {
            return this.content.equals(commentCopy);
        } else {
            return this.commentId.equals(commentId);
        }
    }
}

/*
 * Query for one page of comments on a message; toString renders the fields as an ampersand-joined
 * key=value string.
 */
package com.teldalin.athena.bean.news;

/**
 * <p>
 * Title: CommentParam
 * </p>
 * <p>
 * Description: 评论列表查询条件
 * </p>
 * 
 */
public class CommentParam {

    /** 每页评论数量 */
    public static final int PAGE_SIZE = 10;
    /** 消息ID */
    public String messageId = "";
    /** 消息类型 */
    public String messageType = "";
    /** 引擎版本 */
    public String engine = "";
    /** 最后一个评论的id */
    public String commentId = "";
    /**评论时间*/
    public long cursor = 0;
    /** 分页的数量 */
    public int count = PAGE_SIZE;


    public CommentParam(String newsId, String newsType) {
        this.messageId = newsId;
        this.messageType = newsType;
    }

    /**
     * count replaces the default PAGE_SIZE of 10.
     */
    public CommentParam(String newsId, String newsType, int count) {
        this.messageId = newsId;
        this.messageType = newsType;
        this.count = count;
    }

    /**
     * Paging form: commentId and lastTime (stored as cursor) are set here, while the shorter
     * constructors leave commentId empty and cursor at 0. A null commentId or engine is stored as
     * is and appears as the text null in toString.
     */
    public CommentParam(String newsId, String newsType, int count, String commentId, long lastTime, String engine) {
        this.messageId = newsId;
        this.messageType = newsType;
        this.count = count;
        this.commentId = commentId;
        this.cursor = lastTime;
        this.engine = engine;
    }

    @Override
    public String toString() {
        // With engine "e", messageId "m1", messageType "NEWS", commentId "", cursor 0 and count
        // 10, the result is engine=e&messageId=m1&messageType=NEWS&commentId=&cursor=0&count=10;
        // values are not URL-encoded.
        StringBuilder sb = new StringBuilder().append("engine=").append(engine).append("&messageId=").append(messageId).append("&messageType=")
                .append(messageType).append("&commentId=").append(commentId).append("&cursor=").append(cursor).append("&count=").append(count);
        return sb.toString();
    }
}

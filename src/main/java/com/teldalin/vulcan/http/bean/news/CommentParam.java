package com.teldalin.vulcan.http.bean.news;

/**
 * 评论列表请求参数
 */
public class CommentParam {
    public final static int PAGE_SIZE = 10;
    /**
     * Paging cursor from the last page; empty on the first request.
     */
    public String engine = "";// 分页控制参数
    public String messageId;
    public String messageType;
    public String commentId = "";// 分页控制参数
    /**
     * Only the 0 and -1 values are given fixed meanings; other positive values are a position
     * within history.
     */
    public long cursor = 0; // 0:最新 >0：历史评论 -1:刷新
    /**
     * Defaults to 10 through PAGE_SIZE unless a constructor overrides it.
     */
    public int count = PAGE_SIZE; // 返回一级评论的个数(评论条数)

    /**
     * @param messageId   新闻ID
     * @param messageType 新闻类型
     */
    public CommentParam(String messageId, String messageType) {
        super();
        this.messageId = messageId;
        this.messageType = messageType;
    }

    /**
     * @param messageId   新闻ID
     * @param messageType 新闻类型
     * @param count       一次拉取评论条数
     */
    public CommentParam(String messageId, String messageType, int count) {
        // Leaves engine, commentId and cursor at their first-page defaults.
        super();
        this.messageId = messageId;
        this.messageType = messageType;
        this.count = count;
    }

    /**
     * @param messageId   新闻ID
     * @param messageType 新闻类型
     * @param count       一次拉取评论条数
     * @param commentId   分页请求id
     * @param cursor      分页请求方向 (0 默认，-1 刷新 ,传递点赞数向上加载)
     */
    public CommentParam(String messageId, String messageType, int count, String commentId, long cursor, String engine) {
        super();
        this.messageId = messageId;
        this.messageType = messageType;
        this.count = count;
        this.commentId = commentId;
        this.cursor = cursor;
        this.engine = engine;
    }

    @Override
    public String toString() {
        // Values are not URL-encoded, so an id containing & or = would corrupt the query, and null
        // fields print as "null".
        return "engine=" + engine + "&messageId=" + messageId + "&messageType=" + messageType +
                "&commentId=" + commentId + "&cursor=" + cursor + "&count=" + count;
    }
}

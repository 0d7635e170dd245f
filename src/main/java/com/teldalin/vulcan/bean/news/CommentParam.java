/*
 * Collects the parameters of a comment request and turns them into a query string through
 * toString. Each constructor sets the message target and optionally the count and paging fields.
 * Anything not passed keeps its default: engine and commentId are empty, cursor is 0 and count is
 * PAGE_SIZE.
 */
package com.teldalin.vulcan.bean.news;

/**
 * 评论请求参数
 */

public class CommentParam {
    public static final int PAGE_SIZE = 10;

    /**消息ID */
    public String messageId;
    /**消息类型 新闻此参数为空，图集传gallery*/
    public String messageType;
    /**引擎 第一次请求客户端给定（充当上下文）, 第N次请求，直接传递第N-1次返回参数*/
    public String engine = "";
    /**评论ID 收藏和取消收藏固定传空,评论列表获取时，第一次如果有指定评论，则传递此ID， 其他情况传空*/
    public String commentId = "";
    /**cursor（当前时间戳） 最新评论列表：传now/历史评论列表：传最后一条评论*/
    public long cursor = 0;
    /**评论条数   */
    public int count = PAGE_SIZE;

    public CommentParam(String messageId, String messageType) {
        this.messageId = messageId;
        this.messageType = messageType;
    }

    public CommentParam(String messageId, String messageType, int count) {
        this.messageId = messageId;
        this.messageType = messageType;
        this.count = count;
    }

    /**
     * Paging form: pass the engine returned by the previous response and the cursor of the last
     * comment already loaded.
     */
    public CommentParam(String id, String mType, int count, String cId, long cursor, String engine) {
        this.messageId = id;
        this.messageType = mType;
        this.count = count;
        this.commentId = cId;
        this.cursor = cursor;
        this.engine = engine;
    }

    @Override
    public String toString() {
        // Values are joined without URL encoding, and a null field prints as null. For example,
        // new CommentParam("7", null) gives
        // engine=&messageId=7&messageType=null&commentId=&cursor=0&count=10.
        return "engine=" + engine + "&messageId=" + messageId + "&messageType=" + messageType + "&commentId="
                + commentId + "&cursor=" + cursor + "&count=" + count;
    }
}

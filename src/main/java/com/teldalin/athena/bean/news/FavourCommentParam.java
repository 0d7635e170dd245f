/*
 * Comment query that adds rangeType to CommentParam and writes the same fields under a different
 * key order and different key names.
 */
package com.teldalin.athena.bean.news;

/**
 * <p>
 * Title: FavourCommentParam
 * </p>
 * <p>
 * Description: 获取点赞评论
 * </p>
 */
public class FavourCommentParam extends CommentParam {

    /** 评论状态 1, 优先取热评; 2, 优先取优评; */
    public int rangeType = 1;

    public FavourCommentParam(String newsId, String newsType) {
        super(newsId, newsType);
    }

    public FavourCommentParam(String newsId, String newsType, int count) {
        super(newsId, newsType, count);
    }

    public FavourCommentParam(String newsId, String newsType, int count, String commentId, long lastTime, String engine) {
        super(newsId, newsType, count, commentId, lastTime, engine);
    }

    @Override
    public String toString() {
        // cursor is written as pageIndex and count as pageSize, with rangeType appended last. With
        // the defaults the string ends &pageIndex=0&pageSize=10&rangeType=1.
        StringBuilder sb = new StringBuilder().append("messageId=").append(messageId).append("&messageType=").append(messageType)
                .append("&engine=").append(engine).append("&commentId=").append(commentId).append("&pageIndex=").append(cursor).append("&pageSize=").append(count)
                .append("&rangeType=").append(rangeType);
        return sb.toString();
    }
}

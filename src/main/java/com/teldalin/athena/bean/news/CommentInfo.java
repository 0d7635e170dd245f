package com.teldalin.athena.bean.news;

/**
 * <p>
 * Title: CommentInfo
 * </p>
 * <p>
 * Description: 评论用户信息
 * </p>
 * 
 */
public class CommentInfo {

    /** 消息ID  */
    public String messageId;
    /** 消息类型 */
    public String messageType;
    /** 头像，非必填 */
    public String portrait;
    /** 昵称，非必填 */
    public String nickName;
    /** 评论内容 */
    public String content;
}

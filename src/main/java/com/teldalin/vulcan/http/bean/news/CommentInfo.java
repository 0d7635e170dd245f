/*
 * Fields of a new comment: its text, its target message and how the author is shown.
 */
package com.teldalin.vulcan.http.bean.news;

public class CommentInfo {
    public String content;
    public String messageId;
    public String messageType;
    public String nickName;
    public String portrait;
}

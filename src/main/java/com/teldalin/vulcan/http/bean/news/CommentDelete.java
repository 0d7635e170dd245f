/*
 * Identifies one comment to delete and the message it belongs to.
 */
package com.teldalin.vulcan.http.bean.news;

public class CommentDelete {
    public String commentId;
    public String messageId;
    public String messageType;
}

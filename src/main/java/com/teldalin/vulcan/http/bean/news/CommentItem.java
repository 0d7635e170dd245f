/*
 * One comment as shown in a list, with its creation time, author and content.
 */
package com.teldalin.vulcan.http.bean.news;

import java.io.Serializable;

@SuppressWarnings("serial")
public class CommentItem implements Serializable {
    public long createTime;
    public String nickName;
    public String content;
    public String portrait;
    public String commentId;
    /**
     * Defaults to an empty string rather than null.
     */
    public String engine = "";
    public String userId;
    public boolean isScroll = false;

}

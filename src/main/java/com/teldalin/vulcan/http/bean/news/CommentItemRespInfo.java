/*
 * Response envelope whose data is a page of comment items.
 */
package com.teldalin.vulcan.http.bean.news;

import java.util.List;

public class CommentItemRespInfo {
    public String code;
    public List<CommentItem> data;
    public String message;
    public Object attached;
}

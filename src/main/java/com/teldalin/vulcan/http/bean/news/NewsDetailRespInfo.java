/*
 * News detail response envelope; its code is an int, unlike the other envelopes.
 */
package com.teldalin.vulcan.http.bean.news;

public class NewsDetailRespInfo {
    public NewsDetailInfo data;
    public int code;
    public String message;
    public Object attached;
}

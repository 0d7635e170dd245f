/*
 * Response envelope for a collection count; data is a boxed Integer, so it can be null.
 */
package com.teldalin.vulcan.http.bean.news;

public class NewsCollectCountRespInfo {
    /**
     * code : 1
     * data : 0
     * message :
     * attached :
     */
    public String code;
    public Integer data; // 收藏总数
    public String message;
    public Object attached;
}

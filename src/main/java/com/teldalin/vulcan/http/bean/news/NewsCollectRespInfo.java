package com.teldalin.vulcan.http.bean.news;

public class NewsCollectRespInfo {
    /**
     * code : 1
     * data : false
     * message :
     * attached :
     */
    public String code;
    /**
     * Boxed Boolean; null when absent, so unboxing it throws.
     */
    public Boolean data; // true 收藏成功 or 取消收藏成功
    public String message;
    public Object attached;
}

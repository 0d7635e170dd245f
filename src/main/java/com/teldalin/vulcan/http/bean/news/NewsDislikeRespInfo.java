package com.teldalin.vulcan.http.bean.news;

public class NewsDislikeRespInfo {
    /**
     * code : 1
     * data : true
     * message :
     * attached :
     */
    public String code;
    /**
     * Boxed Boolean; null when absent.
     */
    public Boolean data; // 添加或者解除不感兴趣
    public String message;
    public Object attached;
}

package com.teldalin.vulcan.http.bean.news;

public class NewsShareRespInfo {
    /**
     * code : 1
     * data : false
     * message :
     * attached :
     */
    public String code;
    /**
     * Boxed Boolean; null when absent.
     */
    public Boolean data;
    public String message;
    public Object attached;
}

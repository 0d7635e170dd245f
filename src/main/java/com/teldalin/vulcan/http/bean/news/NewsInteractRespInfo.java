package com.teldalin.vulcan.http.bean.news;

public class NewsInteractRespInfo {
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
    public Boolean data; // true 添加或者解除成功，false 添加或者解除失败
    public String message;
    public Object attached;
}

/*
 * Response to a news report; data is a boolean result flag.
 */
package com.teldalin.vulcan.http.bean.news;

public class NewsAccuseRespInfo {
    public boolean data;
    public String code;
    public String message;
    public Object attached;
}

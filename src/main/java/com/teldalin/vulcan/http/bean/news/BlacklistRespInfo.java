/*
 * Response envelope whose data is a plain array of strings.
 */
package com.teldalin.vulcan.http.bean.news;

public class BlacklistRespInfo {
    public Object attached;
    public String code;
    public String[] data;
    public String message;
}

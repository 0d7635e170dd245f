/*
 * Response envelope whose data is a single integer value.
 */
package com.teldalin.vulcan.http.bean.news;

public class EventNewRespInfo {
    public String code;
    public String message;
    public Object attached;
    public int data;
}

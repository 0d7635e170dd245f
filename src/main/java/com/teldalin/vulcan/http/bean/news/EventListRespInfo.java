/*
 * Response envelope whose data is an array of activity entries.
 */
package com.teldalin.vulcan.http.bean.news;

public class EventListRespInfo {

    public String code;
    public String message;
    public Object attached;
    public EventListItem[] data;
}

/*
 * One activity entry with a title, icon, link and status flag, plus start and end times stored as
 * longs.
 */
package com.teldalin.vulcan.http.bean.news;

public class EventListItem {

    public String activityId;
    public long endTime;
    public String icon;
    public String display;
    public String link;
    public long startTime;
    public boolean status;
    public String title;
}

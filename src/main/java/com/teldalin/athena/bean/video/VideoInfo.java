/*
 * Describes one video: id, int duration, summary, title, publish time, url, cover, source and
 * share link.
 */
package com.teldalin.athena.bean.video;

public class VideoInfo {
    public String id;

    public int duration;

    public String summary;

    public String title;

    public long publishTime;

    public String url;

    public String cover;

    public String source;

    public String shareLink;
}

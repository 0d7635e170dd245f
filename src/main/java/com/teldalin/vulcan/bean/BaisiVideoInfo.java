/*
 * Plain data holder with public fields and no behaviour; callers set and read every value
 * directly.
 */
package com.teldalin.vulcan.bean;

public class BaisiVideoInfo {
    public int seq;

    public String content;

    public String url;

    public String id;

    public String video;

    public String pic;

    public String category;

    public long create_time;

    public String title;

    public int type;
}

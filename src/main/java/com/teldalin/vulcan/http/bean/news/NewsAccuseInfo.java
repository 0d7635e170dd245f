/*
 * Report against a news item: type id, news id, user and reason.
 */
package com.teldalin.vulcan.http.bean.news;

public class NewsAccuseInfo {
    public int typeId;
    public String newsId;
    public String userId;
    public String reason;
}

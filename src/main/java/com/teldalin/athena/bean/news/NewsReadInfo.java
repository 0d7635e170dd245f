/*
 * Records a news item as read at a timestamp; equality and hashing use only newsId, so a set keeps
 * one entry per item whatever the timestamp.
 */
package com.teldalin.athena.bean.news;

public class NewsReadInfo {

    /** 已读消息 **/
	public String newsId;
	public long timestamp;

    public NewsReadInfo(String id, long timestamp) {
        this.newsId = id;
        this.timestamp = timestamp;
    }

    public NewsReadInfo() {
    }

    @Override
    public boolean equals(Object obj) {
        // Instances with a null newsId equal only themselves, and hashCode gives 0 for them.
        return this == obj || newsId != null && obj instanceof NewsReadInfo && newsId.equals(((NewsReadInfo) obj).newsId);
    }

    @Override
    public int hashCode() {
        return newsId == null ? 0 : newsId.hashCode();
    }
}

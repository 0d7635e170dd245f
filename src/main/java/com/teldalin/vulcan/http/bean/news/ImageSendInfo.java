/*
 * Payload of an image upload response: share id, share link, storage and token.
 */
package com.teldalin.vulcan.http.bean.news;

/**
 * @see com.teldalin.vulcan.http.bean.news.ImageSendResInfo
 */
public class ImageSendInfo {
    public String shareId;
    public String shareLink;
    public String storage;
    public String token;
}

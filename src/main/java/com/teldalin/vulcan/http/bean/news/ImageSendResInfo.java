/*
 * Response envelope that wraps the share details returned for an image.
 */
package com.teldalin.vulcan.http.bean.news;

/**
 * 图片资源
 */
public class ImageSendResInfo {
    public Object attached;
    public String code;
    public ImageSendInfo data;
    public String message;
}

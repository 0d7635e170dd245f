package com.teldalin.vulcan.bean.news;

/**
 * 图片分享数据
 */

public class ImageSendInfo {
    /**
     * 七牛令牌
     */
    public String token;
    /**
     * 分享人id
     */
    public String shareId;
    /**
     * 存储地址
     */
    public String storage;
    /**
     * 分享链接
     */
    public String shareLink;
}

package com.teldalin.vulcan.bean.news;

import java.io.Serializable;

/**
 * 新闻图片信息
 */
public class ImageInfo implements Serializable {
    /**
     * 图片宽度
     */
    public double width;

    /**
     * 图片高度
     */
    public double height;
    /**
     * 图片标签
     */
    public String key;
    /**
     * 动图状态
     */
    public int gifStatus;

    /**
     * 链接地址
     */
    public String url;

    /**
     * 网页地址
     */
    public String src;
}

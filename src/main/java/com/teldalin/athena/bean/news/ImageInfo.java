package com.teldalin.athena.bean.news;

import java.io.Serializable;

/**
 * <p>
 * Title: Image
 * </p>
 * <p>
 * Description: 图片
 * </p>
 * 
 */
public class ImageInfo implements Serializable {

    /** 图片链接 */
    public String src;
    /** 原始图片链接 */
    public String url;
    /** src图片宽度 */
    public double width;
    /** src图片高度 */
    public double height;
    /** 图集中，当前图片唯一 标识 */
    public String key;
    /** 0非 GIF 1GIF  2GIF非静态形式 3GIF等待状态 */
    public int gifStatus;
}

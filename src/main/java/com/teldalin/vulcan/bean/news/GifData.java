/*
 * Holds the image list and news status for an animated-image gallery detail page.
 */
package com.teldalin.vulcan.bean.news;

import java.util.List;

/**
 * 图集（动图）详情页信息
 */
public class GifData {
    public List<ImageInfo> imageList;
    /**
     * 资讯状态
     */
    public int net;
}

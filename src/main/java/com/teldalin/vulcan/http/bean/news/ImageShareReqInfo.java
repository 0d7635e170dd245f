/*
 * Request to share an image, naming its share id, partner, parent context, message type, news id,
 * wallpaper id and author.
 */
package com.teldalin.vulcan.http.bean.news;

/**
 * 图片分享请求实体
 */
public class ImageShareReqInfo {
    public String shareId;
    public String partnerTypeId;
    public NewsSummaryInfo.ParentType parentType;
    public String parentId;
    public NewsSummaryInfo.NewsType messageType;
    public String newsId;
    // 壁纸ID，非壁纸传值-1
    public int wallpaperId;
    // 图片作者id
    public String author;
}

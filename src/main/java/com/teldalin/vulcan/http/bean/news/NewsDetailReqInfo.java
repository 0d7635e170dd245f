package com.teldalin.vulcan.http.bean.news;

public class NewsDetailReqInfo {
    public String newsId; // 新闻id
    public NewsSummaryInfo.NewsType newsType; // 新闻类型
    public NewsSummaryInfo.ParentType parentType; // 新闻父类型
    public String categoryIds; // 频道IDs 字符能串，逗号分隔
    public String parentId; // 父ID （频道ID，场景ID），请详见了解父类型
}

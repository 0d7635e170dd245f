package com.teldalin.vulcan.bean.news;

/**
 * 举报
 */

public class NewsAccuseInfo {
    /**
     *[新闻ID]
     * <pre>
     * 壁纸详情页传壁纸ID
     * </pre>
     */
    public String newsId;

    /**
     * [用户ID]
     * <pre>
     * 非登录用户传uuid
     * </pre>
     */
    public String userId;

    /**
     * [举报类型ID，仅支持一个]
     * <pre>
     * 来源于前端配置
     * </pre>
     */
    public int typeId;

    /**
     *[用户举报内容描述]
     */
    public String reason;
}

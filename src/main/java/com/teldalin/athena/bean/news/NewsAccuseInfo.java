package com.teldalin.athena.bean.news;

/**
 * Report request: typeId picks the report type and reason adds detail.
 */
public class NewsAccuseInfo {

	/** 用户ID **/
	public String userId;
	/** 新闻ID **/
	public String newsId;
	/** 举报类型ID **/
	public int typeId;
	/** 举报补充说明 **/
	public String reason;
}

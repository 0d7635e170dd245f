package com.teldalin.athena.bean.news;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * Title: LayoutInfo
 * </p>
 * <p>
 * Description: 分栏，用于客户端显示
 * </p>
 * 
 */
public class LayoutInfo implements Serializable {

	/** 分栏id */
	public int id;
	/** 分栏类型 */
	public LayoutType layoutType;
	/** 摘要信息列表 */
	public List<NewsSummaryInfo> newsSummaryInfoList;
    /** 快照生成时间 */
    public long timestamp;
	

	/**
	 * 分栏类型
	 * BIG - 大图样式，单图，不展示时间，头部有各种大图栏目
	 * BLANK - 空样布局为留给服务端分配
	 * PIECE - 碎片新闻布局，用于分栏里面的新闻内容
	 * SINGLE - 单图样布局，包含单图的新闻内容
	 * SCENE_BIG -资讯界面快讯栏目布局
	 * SCENE_CHENDU - 成都的特数化界面（特殊情况，专为成都数化现场而做的一个栏目）
	 * SCENE_GAME - 游戏左右滑动的布局
	 * SCENE_VIDEO - 视频左右滑动的布局
	 * MOVIE_SINGLE - 电影单图样式
	 * FUNNY_PICTURE_SINGLE - 轮播图
	 * ACTIVITY_SINGLE - 图片活动, 出现在图片频道
	 * VOTE_BIG_IMAGE - 大图投票
	 * VOTE_BIG_TEXT - 文字投票
	 * VIDEO_GROUP - 视频组
	 * REFRESH_BAR - 刷新提醒
	 * VIDEO - 视频播放
	 * QUIZ - 测试
	 * THREE - 三图新闻
	 * 
	 */
	public static enum LayoutType{
		/**
		 * TOPIC and GUESS have no entry in the description above. NewsSummaryInfo and
		 * NewsCollectReqInfo use this enum for their layoutType field as well.
		 */
		BIG,BLANK,PIECE,SINGLE,SCENE_BIG,SCENE_CHENDU,SCENE_GAME
		,SCENE_VIDEO,MOVIE_SINGLE,FUNNY_PICTURE_SINGLE,ACTIVITY_SINGLE
		,VOTE_BIG_IMAGE,VOTE_BIG_TEXT,VIDEO_GROUP,REFRESH_BAR
		,VIDEO, QUIZ, THREE, TOPIC, GUESS
	}
}

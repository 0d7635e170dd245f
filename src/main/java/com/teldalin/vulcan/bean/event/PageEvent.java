package com.teldalin.vulcan.bean.event;

/**
 * Event codes whose thousands digit groups the category, as the notes show: 1 news, 2 scene, 3
 * channel, 4 push, 5 open, 6 vote, 8 detail, 9 app. Within a group, 001 opens and 002 records a
 * duration.
 */
public interface PageEvent {

    /**
     * 5xxx, 打开
     */
    int CODE_EVENT_OPEN = 5001;

    /**
     * 1xxx, 新闻打开
     */
    int CODE_NEWS_OPEN = 1001;

    /**
     * 2xxx, 场景打开
     */
    int CODE_SCENE_OPEN = 2001;

    /**
     * 2xxx, 场景界面停留时长
     */
    int CODE_SCENE_DURATION = 2002;

    /**
     * 3xxx, 频道打开
     */
    int CODE_CHANNEL_OPEN = 3001;

    /**
     * 3xxx, 频道停留时长
     */
    int CODE_CHANNEL_DURATION = 3002;

    /**
     * 4xxx, Push收到
     */
    int CODE_PUSH_RECEIVED = 4001;

    /**
     * 4xxx, Push打开
     */
    int CODE_PUSH_OPEN = 4002;

    /**
     * 6xxx, 投票提交
     */
    int CODE_VOTE_COMMIT = 6001;

    /**
     * 8xxx, 详情界面停留时长
     */
    int CODE_DETAILS_DURATION = 8002;

    /**
     * 8xxx, 详情界面评论失败
     */
    int CODE_DETAILS_COMMENT = 8003;

    /**
     * 9001, 应用停留时长
     */
    int CODE_APP_DURATION = 9001;

}

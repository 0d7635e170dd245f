/*
 * Holds integer event codes for the channel page, whose page id is the string "channel". Codes 1
 * to 27 run without gaps, then numbering resumes at 42 and ends at 45. As an abstract class with
 * only static constants, it cannot be instantiated directly and is used only through its fields.
 */
package com.teldalin.vulcan.bean.event;

public abstract class PageChannel {

    public static final int EVENT_BAR_REFRESH = 1; // 新闻列表-栏目条拉动

    public static final int EVENT_PULL_REFRESH = 2; // 新闻列表-上拉刷新栏目

    public static final int EVENT_BUOY_REFRESH = 3; // 新闻列表-点击刷新栏目

    /**
     * The PV codes 4 to 11 and the UV codes 12 to 19 pair by an offset of 8. Each list's UV code
     * is its PV code plus 8: RECOMMEND is 4 and 12, and KITCHEN is 11 and 19.
     */
    public static final int EVENT_PV_RECOMMEND = 4; // 主页-推荐列表

    public static final int EVENT_PV_KNOWLEDGE = 5; // 主页-涨知识列表

    public static final int EVENT_PV_BOY = 6; // 主页-汉子感列表

    public static final int EVENT_PV_GIRL = 7; // 主页-姑娘范列表

    public static final int EVENT_PV_STORY = 8; // 主页-有意思列表

    public static final int EVENT_PV_DIMENSION = 9; // 主页-次元列表

    public static final int EVENT_PV_MOVIE = 10; // 主页-电影列表

    public static final int EVENT_PV_KITCHEN = 11; // 主页-吃货帮列表

    public static final int EVENT_UV_RECOMMEND = 12; // 主页-推荐列表uv

    public static final int EVENT_UV_KNOWLEDGE = 13; // 主页-涨知识列表uv

    public static final int EVENT_UV_BOY = 14; // 主页-汉子感列表uv

    public static final int EVENT_UV_GIRL = 15; // 主页-姑娘范列表uv

    public static final int EVENT_UV_STORY = 16; // 主页-有意思列表uv

    public static final int EVENT_UV_DIMENSION = 17; // 主页-次元列表uv

    public static final int EVENT_UV_MOVIE = 18; // 主页-电影列表uv

    public static final int EVENT_UV_KITCHEN = 19; // 主页-吃货帮列表uv

    public static final int EVENT_DISLIKE = 20; // 不喜欢

    public static final int EVENT_OPEN_NEWS = 21; // 点击新闻(带图组图取封面)

    public static final int EVENT_OPEN_CENTER = 22; // 右上角头像

    public static final int EVENT_SLIDE_UPDOWN = 23; // 新闻列表-上下滑动

    public static final int EVENT_SCENE_GATE = 24; // 快捷场景入口

    public static final int EVENT_DETERMINE = 25; // 预留, 我的频道确定按钮

    public static final int EVENT_SCENE_FAST = 26; // 预留, 快捷场景确定按钮

    public static final int EVENT_CHANNEL_MANAGE = 27; // 频道管理

    /**
     * KANWO, BAGUAZHEN and AIGAOJI have PV codes 42 to 44 but no matching UV codes, so the plus-8
     * pairing above does not apply to them.
     */
    public static final int EVENT_PV_KANWO = 42; // 主页-看我图列表

    public static final int EVENT_PV_BAGUAZHEN = 43; // 主页-八卦阵列表

    public static final int EVENT_PV_AIGAOJI = 44; // 主页-爱搞笑列表
    public static final int EVENT_REFRESHSTRIP = 45; // 主页栏目条下拉刷新

    public static final String PAGE_UID = "channel";

}

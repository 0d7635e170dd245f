/*
 * Shared constants for event reporting: string keys for event parameters, share channel codes,
 * numeric event ids and short string codes for channels, refresh kinds and scenes. Every member is
 * an implicit static final, so nothing here computes a value at run time. Event ids fall into
 * blocks: 1001 to 1022, 2000 to 2140, 3001 to 3027, and 9001 alone.
 */
package com.teldalin.vulcan.bean.event;

public interface EventParam {

    /**
     * The string value can differ from the constant name, for example PARAM_EVENT_ID holds
     * "activityId", so callers must use the constant rather than spell the key.
     */
    String PARAM_STAYTIME = "staytime";
    String PARAM_NEWS_ID = "newsId";
    String PARAM_NEWS_TYPE = "newsType";
    String PARAM_EVENT_ID = "activityId";
    String PARAM_SOURCE_TYPE = "sourceType";
    String PARAM_CATEGORY_IDS = "categoryIds";
    String PARAM_THEME_ID = "themeId";
    String PARAM_DURATION = "duration";
    String PARAM_VERSION_OLD = "oldVersion";
    String PARAM_VERSION_NEW = "newVersion";
    String PARAM_VOTE_ID = "voteId";
    String PARAM_OPTION_ID = "optionId";

    // 分享渠道
    int SHARE_TO_WEIXIN = 1;
    int SHARE_TO_WXLINE = 2;
    int SHARE_TO_WEIBO = 3;
    int SHARE_TO_QQ = 4;
    int SHARE_TO_QZONE = 5;
    int SHARE_COPY_LINK = 6;

    /**
     * Lists all six channel codes in a different order from their numbers: QQ (4) and QZONE (5)
     * come first, so index 0 holds 4, not 1.
     */
    int[] SHARE_CODES = {
            SHARE_TO_QQ,
            SHARE_TO_QZONE,
            SHARE_TO_WEIXIN,
            SHARE_TO_WXLINE,
            SHARE_TO_WEIBO,
            SHARE_COPY_LINK
    };

    /**
     * Share base codes step by 10 from 4000 to 4030.
     */
    int BASIC_SHARE_APP = 4000;
    int BASIC_SHARE_NEWS = 4010;
    int BASIC_SHARE_BIGPIC = 4020;
    int BASIC_SHARE_HEADLINE = 4030;

    /**
     * Codes "c01" to "c08" run as one numbering, continuing across the CHANNEL and REFRESH
     * prefixes.
     */
    String BASIC_CHANNEL_PAGE = "c01";
    String BASIC_CHANNEL_DURATION = "c02";
    String BASIC_CHANNEL_NEWS = "c03";
    String BASIC_REFRESH_PULL = "c04";
    String BASIC_REFRESH_STRIP = "c05";
    String BASIC_REFRESH_FOOTER = "c06";
    String BASIC_REFRESH_CHANNEL = "c07";
    String BASIC_REFRESH_ICON = "c08";
    /**
     * Single letter "t", outside the numbered "c" and "s" series.
     */
    String BASIC_IMAGE_THEMEID = "t";
    /**
     * Scene codes run "s01" to "s10"; BASIC_SCENE_SHARE below uses "ss" instead of a number.
     */
    String BASIC_SCENE_NEWS = "s01";
    String BASIC_SCENE_BUOY = "s02";
    String BASIC_SCENE_HOME = "s03";
    String BASIC_SCENE_PUSH = "s04";
    String BASIC_SCENE_BACK = "s05";
    String BASIC_SCENE_REFRESH = "s06";
    String BASIC_SCENE_GATE = "s07";
    String BASIC_SCENE_NSHARE = "s08";
    String BASIC_SCENE_LSHARE = "s09";
    String BASIC_SCENE_DURATION = "s10";
    String BASIC_SCENE_SHARE = "ss";

    int EVENT_STARTUP = 1001;
    int EVENT_FOND_SKIP = 1002;
    int EVENT_FOND_DONE = 1003;
    int EVENT_USER_CENTER = 1004;
    int EVENT_DISLIKE_SHOW = 1005;
    int EVENT_DISLIKE_DONE = 1006;
    int EVENT_CHANNEL_EDIT = 1007;
    int EVENT_FEED_EVENT = 1008;
    int EVENT_PUSH_EVENT = 1009;
    int EVENT_PUSH_NEWS = 1010;
    int EVENT_VOTE_OPTION = 1011;

    /**
     * After EVENT_VOTE_OPTION at 1011 the ids resume at 1018.
     */
    int EVENT_TAB_HAOKAN = 1018;
    int EVENT_TAB_NOVEL = 1019;
    int EVENT_TAB_MINE = 1020;
    int EVENT_HAOKAN_DURATION = 1021;
    int EVENT_NOVEL_DURATION = 1022;

    int EVENT_LOGIN_DONE = 2000;
    int EVENT_LOGIN_QQ = 2001;
    int EVENT_LOGIN_WX = 2002;
    int EVENT_LOGIN_WB = 2003;
    /**
     * Ids jump from 2003 to 2101 here, then count up by one to 2140.
     */
    int EVENT_LOGIN_BACK = 2101;
    int EVENT_LOGIN_ENTER = 2102;
    int EVENT_PASSWORD_ENTER = 2103;
    int EVENT_PASSWORD_BACK = 2104;
    int EVENT_PASSWORD_CODE = 2105;
    int EVENT_PASSWORD_DONE = 2106;
    int EVENT_REGISTER_ENTER = 2107;
    int EVENT_REGISTER_BACK = 2108;
    int EVENT_REGISTER_MOBILE = 2109;
    int EVENT_REGISTER_CODE = 2110;
    int EVENT_REGISTER_DONE = 2111;
    int EVENT_GUEST_COLLECT = 2112;
    int EVENT_USER_COLLECT = 2113;
    int EVENT_COLLECT_BACK = 2114;
    int EVENT_COLLECT_EDIT = 2115;
    int EVENT_COLLECT_DELETE = 2116;
    int EVENT_COLLECT_CANCEL = 2117;
    int EVENT_CENTER_SHARE = 2118;
    int EVENT_EVENT_ENTER = 2119;
    int EVENT_EVENT_CLICK = 2120;
    int EVENT_FEEDBACK_ENTER = 2121;
    int EVENT_CACHE_CLEAR = 2122;
    int EVENT_SETTINGS_ENTER = 2123;
    int EVENT_FONT_SIZE = 2124;
    int EVENT_FONT_LARGE = 2125;
    int EVENT_FONT_MEDIUM = 2126;
    int EVENT_FONT_SMALL = 2127;
    int EVENT_PUSH_ON = 2128;
    int EVENT_PUSH_OFF = 2129;
    int EVENT_BIGPIC_ON = 2130;
    int EVENT_BIGPIC_OFF = 2131;
    int EVENT_LOGOUT = 2132;
    int EVENT_PORTRAIT_EDIT = 2133;
    int EVENT_PORTRAIT_GALLERY = 2134;
    int EVENT_PORTRAIT_CAMERA = 2135;
    int EVENT_NICKNAME_EDIT = 2136;
    int EVENT_NICKNAME_UPDATE = 2137;
    int EVENT_UPDATE_CHECK = 2138;
    int EVENT_UPDATE_AUTOMATIC = 2139;
    int EVENT_UPDATE_MANUAL = 2140;

    /**
     * Ids in this block run 3001 to 3027 with no gaps.
     */
    int EVENT_COMMENT_ENTER = 3001;
    int EVENT_BIGPIC_ENTER = 3002;
    int EVENT_BIGPIC_BACK = 3003;
    int EVENT_BIGPIC_SHARE = 3004;
    int EVENT_BIGPIC_SAVE = 3005;
    int EVENT_BIGPIC_SLIDE = 3006;
    int EVENT_WEB_ORIGIN = 3007;
    int EVENT_COMMENT_NONE = 3008;
    int EVENT_COMMENT_EDIT = 3009;
    int EVENT_EMOJI_USER = 3010;
    int EVENT_EMOJI_GUEST = 3011;
    int EVENT_COMMENT_SEND = 3012;
    int EVENT_COMMENT_DELETE = 3013;
    int EVENT_COMMENT_FETCH = 3014;
    int EVENT_COMMENT_READ = 3015;
    int EVENT_BARRAGE_ON = 3016;
    int EVENT_BARRAGE_OFF = 3017;
    int EVENT_NEWS_SHARE = 3018;
    int EVENT_NEWS_COLLECT = 3019;
    int EVENT_NEWS_DECOLLECT = 3020;
    int EVENT_ACCUSE_ENTER = 3021;
    int EVENT_HEADLINE_EDIT = 3022;
    int EVENT_EDITOR_GUEST = 3023;
    int EVENT_EDITOR_USER = 3024;
    int EVENT_HEADLINE_SEND = 3025;
    int EVENT_HEADLINE_SAVE = 3026;
    int EVENT_NEWS_DURATION = 3027;

    /**
     * Stands apart from the other blocks at 9001 and pairs by name with PARAM_STAYTIME.
     */
    int EVENT_STAYTIME = 9001;
}

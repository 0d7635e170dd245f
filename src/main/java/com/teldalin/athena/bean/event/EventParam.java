/*
 * Defines the shared constants for user-event tracking: integer event codes, string keys for event
 * parameters, short string scene and channel codes, integer share-content types and share-channel
 * codes. Every member is a field of an interface, so each is implicitly public, static and final.
 * Callers read the values directly, or implement the interface to use the names unqualified. Codes
 * fall into ranges: EVENT_ codes span 1001 to 3090 plus a lone 9001, and the BASIC_SHARE_ content
 * types sit in the 4000s.
 */
package com.teldalin.athena.bean.event;

/**
 * Implementing this interface brings every constant into the implementing class's namespace, so a
 * same-named field there would hide the one declared here.
 */
public interface EventParam {
    //上报推荐引导页(recommend)
    String PARAM_CATEGORY_IDS = "categoryIds";

    /**
     * The 1001–1007 run is split: 1005 and 1006 are declared further down under the dislike
     * comments, so scan the whole file before taking a new code.
     */
    int EVENT_STARTUP = 1001;
    int EVENT_FOND_SKIP = 1002;
    int EVENT_FOND_DONE = 1003;
    int EVENT_USER_CENTER = 1004;
    int EVENT_CHANNEL_EDIT = 1007;

    /**
     * The string value, not the constant name, is the key text, so renaming a constant is harmless
     * but changing its value changes the key that callers write.
     */
    String PARAM_NEWS_ID = "newsId";
    String PARAM_NEWS_TYPE = "newsType";
    String PARAM_SOURCE_TYPE = "sourceType";
    /**
     * This key is all lowercase ("staytime"), unlike the camelCase keys around it.
     */
    String PARAM_STAYTIME = "staytime";
    /**
     * The key text is just "tag", not "newsTag".
     */
    String PARAM_NEWS_TAG = "tag";
    String PARAM_USER_ID = "userId";
    String PARAM_THEME_ID = "themeId";
    String PARAM_COMMENT_ID = "commentId";
    String PARAM_REFER_TYPE = "referType";
    String PARAM_REFER_ID = "referId";
    String PARAM_DURATION = "duration";
    /**
     * The key text is "activityId" even though the constant is named EVENT_ID, so a map filled
     * through this constant holds an "activityId" entry.
     */
    String PARAM_EVENT_ID = "activityId";
    String PARAM_LABEL_ID = "labelId";
    String PARAM_VERSION_NEW = "newVersion";
    String PARAM_VERSION_OLD = "oldVersion";
    String PARAM_DATA_INFO = "dataInfo";
    String PARAM_VOTE_ID = "voteId";
    String PARAM_OPTION_ID = "optionId";

    //不喜欢(dislike)
    int EVENT_DISLIKE_SHOW = 1005;

    //不喜欢提交(dislikeDone)
    int EVENT_DISLIKE_DONE = 1006;

    //首页频道页通用(basic)
    String BASIC_SCENE_NEWS = "s01";
    /**
     * Scene codes form a zero-padded sequence from "s01" (on the line above) to "s10", so the next
     * free one in this pattern is "s11".
     */
    String BASIC_SCENE_BUOY = "s02";
    String BASIC_SCENE_HOME = "s03";
    String BASIC_SCENE_PUSH = "s04";
    String BASIC_SCENE_BACK = "s05";
    String BASIC_SCENE_REFRESH = "s06";
    String BASIC_SCENE_GATE = "s07";
    String BASIC_SCENE_NSHARE = "s08";
    String BASIC_SCENE_LSHARE = "s09";
    String BASIC_SCENE_DURATION = "s10";
    /**
     * Channel and refresh codes follow a second zero-padded sequence, "c01" to "c11", kept apart
     * from the "s" codes by their prefix.
     */
    String BASIC_CHANNEL_PAGE = "c01";
    String BASIC_CHANNEL_DURATION = "c02";
    String BASIC_CHANNEL_NEWS = "c03";
    String BASIC_REFRESH_PULLD = "c04";
    String BASIC_REFRESH_STRIP = "c05";
    String BASIC_REFRESH_FOOTER = "c06";
    String BASIC_REFRESH_CHANNEL = "c07";
    String BASIC_REFRESH_ICON = "c08";
    String BASIC_REFRESH_PULLU = "c09";
    String BASIC_REFRESH_FOOT_TAB = "c10";
    String BASIC_CHANNEL_FOOT_TAB = "c11";
    /**
     * These two-letter codes sit outside both numbered sequences.
     */
    String BASIC_IMAGE_THEMEID = "ti";
    String BASIC_IMAGE_STAMPID = "ts";

    //通用组件（share）
    String BASIC_SCENE_SHARE = "ss";
    /**
     * Share content types step by 10, from 4000 up to 4120 in the declarations below, so a new
     * type in this pattern would take 4130.
     */
    int BASIC_SHARE_NEWS = 4010;
    int BASIC_SHARE_BIGPIC = 4020;
    int BASIC_SHARE_HEADLINE = 4030;
    int BASIC_SHARE_VIDEO = 4040;
    int BASIC_SHARE_ATLAS = 4050;
    int BASIC_SHARE_ATLAS_HEADLINE = 4060;
    int BASIC_SHARE_QUIZ = 4070;
    int BASIC_SHARE_VOTE = 4080;
    int BASIC_SHARE_GUESS = 4090;
    int BASIC_SHARE_TOPIC = 4100;
    /**
     * 4000 is the base of the step-by-10 sequence, even though it is declared after 4100.
     */
    int BASIC_SHARE_APP = 4000;
    int BASIC_SPLASH_SHARE_COVER = 4110;
    int BASIC_SET_SHARE_COVER = 4120;
    //分享通道
    int SHARE_TO_WEIXIN = 1;
    /**
     * Channel codes run from 1 (WEIXIN, on the line above) to 6 with no gaps.
     */
    int SHARE_TO_WXLINE = 2;
    int SHARE_TO_WEIBO = 3;
    int SHARE_TO_QQ = 4;
    int SHARE_TO_QZONE = 5;
    int SHARE_COPY_LINK = 6;
    /**
     * The array order is not numeric order: index 0 holds 4 (QQ) and index 2 holds 1 (WEIXIN), so
     * an index into this array is never the channel code itself. Each of the six codes appears
     * once.
     */
    int[] SHARE_CODES = {SHARE_TO_QQ, SHARE_TO_QZONE, SHARE_TO_WEIXIN, SHARE_TO_WXLINE, SHARE_TO_WEIBO, SHARE_COPY_LINK};

    //广告关闭入口(ads)
    int EVENT_ACCUSE_ENTER = 3021;

    //评论(comment)
    int EVENT_COMMENT_ENTER = 3001;
    int EVENT_COMMENT_NONE = 3008;
    int EVENT_COMMENT_EDIT = 3009;//进入评论编辑
    int EVENT_EMOJI_USER = 3010;
    int EVENT_EMOJI_GUEST = 3011;
    int EVENT_COMMENT_SEND = 3012;
    int EVENT_COMMENT_DELETE = 3013;
    int EVENT_COMMENT_FETCH = 3014;
    int EVENT_COMMENT_READ = 3015;
    /**
     * The editor pair is numbered guest-first (GUEST 3023, USER 3024), the reverse of the emoji
     * pair above (USER 3010, GUEST 3011).
     */
    int EVENT_EDITOR_USER = 3024;
    int EVENT_EDITOR_GUEST = 3023;
    int EVENT_COMMENT_ALIKE = 3030;
    int EVENT_COMMENT_RLIKE = 3031;
    /**
     * This code has the same description as EVENT_BARRAGE_FAVOUR below but a different value (3032
     * vs 3086), so choose by value rather than by the comment.
     */
    int EVENT_DANMU_LIKE = 3032;//弹幕点赞
    int EVENT_SHARE_BACK_DETAIL = 3072;
    int EVENT_BARRAGE_ON = 3016;//弹幕开关
    int EVENT_BARRAGE_OFF = 3017;
    int EVENT_BARRAGE_FAVOUR = 3086;//弹幕点赞

    //新闻
    int EVENT_NEWS_SHARE = 3018;
    int EVENT_NEWS_COLLECT = 3019;
    int EVENT_NEWS_DECOLLECT = 3020;
    int EVENT_NEWS_DURATION = 3027;

    int EVENT_NEWS_INFO_BACK = 3057;
    int EVENT_NEWS_INFO_OPTIONS = 3058;
    int EVENT_WEB_ORIGIN = 3007;//网页来源点击

    /**
     * The feed, push and splash-skip codes (1008, 1009, 1034, 1010) are not contiguous.
     */
    int EVENT_FEED_EVENT = 1008;

    int EVENT_PUSH_EVENT = 1009;

    int EVENT_SKIP_SPLASH = 1034; // 跳过开屏

    int EVENT_PUSH_NEWS = 1010; //push 新闻

    int EVENT_MINE_FOOTER_TAB = 1087; //个人中心footer_tab

    int EVENT_VOTE = 1038; // 点击投票按钮

    int EVENT_VOTE_FEED_SELECT = 1039;

    int EVENT_VOTE_PUSH = 1040; // 投票提醒

    int EVENT_VIDEO_PUSH = 1093; // 小视频提醒
    int EVENT_ENTER_VIDEO_DETAIL = 1091;

    int EVENT_START_APP_FINE = 1092;

    int EVENT_VIDEO_PLAY = 1024; // 视频播放

    int EVENT_VIDEO_FULLSCREEN = 1027; // 视频全屏播放

    int EVENT_FINE_VIDEO_PLAY = 1094; // 短视频播放

    int EVENT_FINE_VIDEO_REPLAY = 1097; // 短视频重播

    int EVENT_FINE_VIDEO_RESUME = 1096; // 短视频继续播放

    int EVENT_HAOKAN_DURATION = 1021; // 好看播放停留 时长

    int EVENT_IN_RELEVANT_ATLAS = 3047; // 相关图集点击

    int EVENT_VIDEO_COLLECT = 1029; // 收藏
    int EVENT_VIDEO_DECOLLECT = 1030; // 取消收藏

    /**
     * The two cover-share codes come from different ranges: 2172 here and 1122 on the next line.
     */
    int EVENT_COVER_DETAIL_SHARE = 2172; //开屏页自定义封面分享
    int EVENT_SPLASH_COVER_SHARE = 1122;

    int EVENT_VIDEO_SHARE = 1031;

    int EVENT_VIDEO_DETAIL_MORE = 3063;
    int EVENT_VIDEO_DETAIL_SHARE = 3064;
    int EVENT_VIDEO_SEND_COMMENT = 3065;
    int EVENT_VOTE_SEND_COMMENT = 3055;

    /**
     * PV1 and PV2 are consecutive codes, 1032 and 1033.
     */
    int EVENT_DETAILS_PV1 = 1032;
    int EVENT_DETAILS_PV2 = 1033;

    /**
     * The big-picture enter and back codes (3002, 3003) are declared apart from the rest of that
     * group, which appears later as 2130, 2131 and 3004–3006.
     */
    int EVENT_BIGPIC_ENTER = 3002;
    int EVENT_VOTE_INFO_BACK = 3061;
    int EVENT_VOTE_INFO_OPTIONS = 3062;

    int EVENT_BIGPIC_BACK = 3003;

    int EVENT_COLLECT_CANCEL = 2117;

    /**
     * Refresh codes reuse a suffix pattern across sections: FTAB, DOWN, HTAB, RBAR, FBAR, UP here
     * (1063–1068). Quiz (1072–1076) and vote (1080–1084) use the same pattern without RBAR.
     */
    int EVENT_VIDEO_REFRESH_FTAB = 1063;
    int EVENT_VIDEO_REFRESH_DOWN = 1064;
    int EVENT_VIDEO_REFRESH_HTAB = 1065;
    int EVENT_VIDEO_REFRESH_RBAR = 1066;
    int EVENT_VIDEO_REFRESH_FBAR = 1067;
    int EVENT_VIDEO_REFRESH_UP = 1068;
    int EVENT_VIDEO_LABEL = 1069;

    int EVENT_VIDEO_RESUME = 1026;
    int EVENT_VIDEO_PAUSE = 1025;
    int EVENT_VIDEO_REPLAY = 1035;
    int EVENT_HOROSCOPE_DETAILS = 1121;
    int EVENT_SELECT_HOROSCOPE = 3090;
    //分享
    int EVENT_CENTER_SHARE = 2118;
    int EVENT_NEWS_CHANNEL = 1055;
    int EVENT_NEWS_SERACH_BAR = 1054;

    //专題 topic
    int EVENT_TOPIC_DETAILS = 1106; // 进入详情页
    int EVENT_TOPIC_FOOTER_TAB = 1117; // footer_tab
    int EVENT_TOPIC_STOP_DANMU = 3082;
    int EVENT_TOPIC_START_DANMU = 3081;
    int EVENT_TOPIC_SEND_COMMENT = 3080;
    int EVENT_TOPIC_DETAIL_SHARE = 3079;
    int EVENT_TOPIC_DETAIL_MORE = 3078;
    int EVENT_TOPIC_DANMU_FAVOUR = 3085;
    int EVENT_TOPIC_CANCEL_FAVOUR = 3084;
    int EVENT_TOPIC_ADD_FAVOUR = 3083;
    //资讯 news
    int EVENT_NEWS_FOOTER_TAB = 1116;
    //赛事 guess
    int EVENT_GUESS_DETAILS = 1114;
    int EVENT_MAIN_FOOTER_TAB = 1115;

    int EVENT_GUESS_RANK_DETAIL = 3087;

    int EVENT_VIDEO_RESTORE = 1028; // 视频取消全屏

    /**
     * Guess refresh codes 1109–1113 follow the shared suffix pattern without RBAR. The guess
     * footer and header tabs sit just below them, at 1107 and 1108.
     */
    int EVENT_REFRESH_GUESS_FTAB = 1109; // 赛事刷新
    int EVENT_REFRESH_GUESS_HTAB = 1110; // 赛事刷新
    int EVENT_GUESS_REFRESH_DOWN = 1111; // 赛事刷新
    int EVENT_GUESS_REFRESH_FBAR = 1112; // 赛事刷新
    int EVENT_GUESS_REFRESH_UP = 1113; // 赛事刷新
    int EVENT_GUESS_FOOTER_TAB = 1107;
    int EVENT_GUESS_HEADER_TAB = 1108;
    int EVENT_QUIZ = 1037;
    int EVENT_QUIZ_DETAILS = 1077; // 问答参与
    int EVENT_QUIZ_FOOTER_TAB = 1070; // 问答 footer_tab 点击

    int EVENT_QUIZ_HEADER_TAB = 1071; // 问答 header_tab 点击
    int EVENT_QUIZ_REFRESH_FTAB = 1072;
    int EVENT_QUIZ_REFRESH_HTAB = 1073;
    int EVENT_QUIZ_REFRESH_DOWN = 1074;
    int EVENT_QUIZ_REFRESH_FBAR = 1075;
    int EVENT_QUIZ_REFRESH_UP = 1076;

    int EVENT_CHANNEL_PAGER_SEARCH = 1120; // 频道页搜索
    int EVENT_CHANNEL_SELECT_ICON = 1119;

    /**
     * The top section covers only FTAB, HTAB and DOWN refreshes (1058–1060), with no FBAR or UP
     * variant.
     */
    int EVENT_TOP_FOOTER_TAB = 1056; // 头条  footer_tab 点击
    int EVENT_TOP_HEADER_TAB = 1057;
    int EVENT_TOP_REFRESH_FTAB = 1058;
    int EVENT_TOP_REFRESH_HTAB = 1059;
    int EVENT_TOP_REFRESH_DOWN = 1060;
    int EVENT_TOP_NEWS = 1061;

    /**
     * Here the header tab (1042) is declared before the footer tab (1041), the reverse of their
     * numeric order.
     */
    int EVENT_FINE_HEADER_TAB = 1042; // 精品 header_tab 点击

    int EVENT_FINE_FOOTER_TAB = 1041;
    int EVENT_FINE_REFRESH_FTAB = 1043;
    int EVENT_FINE_REFRESH_HTAB = 1044;
    int EVENT_FINE_REFRESH_DOWN = 1045;
    int EVENT_FINE_REFRESH_UP = 1046;

    //微趣 bigpic
    int EVENT_BIGPIC_ON = 2130;
    int EVENT_BIGPIC_OFF = 2131;
    int EVENT_BIGPIC_SHARE = 3004; // 分享
    int EVENT_BIGPIC_SAVE = 3005; // 保存
    int EVENT_BIGPIC_SLIDE = 3006; // 左右滑动

    int EVENT_FINE_TOPIC = 1105;

    int EVENT_FINE_NEWS = 1047; //新闻点击

    int EVENT_FINE_QUIZ = 1049; // 问答点击

    int EVENT_FINE_GUESS = 1104;

    int EVENT_FINE_EVENT = 1052;

    int EVENT_FINE_VIDEO_LEABLE = 1100;
    int EVENT_FINE_VIDEO_DETAIL = 1101;

    int EVENT_VIDEO_FOOTER_TAB = 1102; // FOOTER_TAB
    int EVENT_VIDEO_HEADER_TAB = 1103; // HEADER_TAB

    /**
     * Login starts at 2000–2003, then jumps to 2101; the register and password codes fill
     * 2103–2111.
     */
    int EVENT_LOGIN_DONE = 2000;
    int EVENT_LOGIN_QQ = 2001;
    int EVENT_LOGIN_WX = 2002;
    int EVENT_LOGIN_WB = 2003;
    int EVENT_LOGIN_BACK = 2101;
    int EVENT_LOGIN_ENTER = 2102;
    int EVENT_PASSWORD_BACK = 2104;
    int EVENT_PASSWORD_ENTER = 2103;
    int EVENT_PASSWORD_CODE = 2105;
    int EVENT_PASSWORD_DONE = 2106;

    int EVENT_REGISTER_BACK = 2108;
    int EVENT_REGISTER_ENTER = 2107;
    int EVENT_REGISTER_MOBILE = 2109;
    int EVENT_REGISTER_CODE = 2110;
    int EVENT_REGISTER_DONE = 2111;

    int EVENT_PUSH_ON = 2128;
    int EVENT_PUSH_OFF = 2129;
    int EVENT_LOGOUT = 2132;
    int EVENT_PROFILE_EDIT = 2133;
    int EVENT_PORTRAIT_GALLERY = 2134;
    int EVENT_PORTRAIT_CAMERA = 2135;
    int EVENT_NICKNAME_EDIT = 2136;
    int EVENT_NICKNAME_UPDATE = 2137;
    int EVENT_UPDATE_CHECK = 2138;
    int EVENT_UPDATE_AUTOMATIC = 2139;
    int EVENT_UPDATE_MANUAL = 2140;
    //我的积分
    int EVENT_CREDIT_SIGNIN = 2141;//签到
    int EVENT_CREDIT_CASH = 2142;
    int EVENT_CREDIT_ENTER = 2143;
    int EVENT_CREDIT_ENTRY = 2144;
    int EVENT_BIND_MOBILE = 2145;
    int EVENT_BIND_WEIXIN = 2146;
    int EVENT_BIND_WEIBO = 2147;
    int EVENT_BIND_QQ = 2148;
    int EVENT_CREDIT_MALL = 2149;
    int EVENT_GENDER_BOY = 2150;
    int EVENT_GENDER_GIRL = 2151;
    int EVENT_BIRTHDAY = 2152;
    int EVENT_PROFILE_SAVE = 2153;
    int EVENT_PORTRAIT_EDIT = 2154;
    int EVENT_NICK_NAME = 2155;
    int EVENT_COLLECTED_NEWS = 2156;
    int EVENT_COLLECTED_ATLAS = 2157;
    int EVENT_LOGIN_MOBILE = 2158;
    int EVENT_CENTER_GSIGNIN = 2159;
    int EVENT_CENTER_SIGNED = 2160;
    int EVENT_CREDIT_GSIGNIN = 2161;
    int EVENT_CREDIT_USIGNIN = 2162;
    int EVENT_CREDIT_SIGNED = 2163;

    int EVENT_CENTER_GUESS = 2168;
    int EVENT_CENTER_GUESS_DETAIL = 2169;
    int EVENT_ENTER_EVENT_CENTER = 2164;
    /**
     * This constant's prefix is EVNET_, so a search for EVENT_MINE will not find it.
     */
    int EVNET_MINE_CENTER_EVENT = 2165;//　个人中心赛事入口
    int EVENT_SET_OPEN_NIGHT_MODE = 2166;//打开夜间模式
    int EVENT_SET_CLOSE_NIGHT_MODE = 2167;//关闭夜间模式
    int EVENT_ENTER_SPLAH_COVER = 2170;
    int EVENT_DOWLOAD_SPLASH = 2171;
    int EVENT_EVENT_CLICK = 2120;
    int EVENT_EVENT_ENTER = 2119;

    int EVENT_COLLECT_BACK = 2114;//back
    int EVENT_USER_COLLECT = 2113;
    int EVENT_COLLECT_EDIT = 2115;
    int EVENT_COLLECT_DELETE = 2116;
    int EVENT_GUEST_COLLECT = 2112;

    int EVENT_FEEDBACK_ENTER = 2121;
    int EVENT_CACHE_CLEAR = 2122;
    int EVENT_SETTINGS_ENTER = 2123;
    int EVENT_FONT_SIZE = 2124;
    int EVENT_FONT_LARGE = 2125;
    int EVENT_FONT_MEDIUM = 2126;
    int EVENT_FONT_SMALL = 2127;

    int EVENT_GUESS_POUR_SUCCESS = 3077;
    int EVENT_GUESS_READ_HITE = 3075;
    int EVENT_GUESS_DETAIL_SHARE = 3074;

    /**
     * The atlas group pairs 1036 with 3033–3046. DOWNLOAD_PIC (3045) is declared after SEE_DETAILS
     * (3046).
     */
    int EVENT_ATLAS = 1036;
    int EVENT_ATLAS_BACK = 3033;
    int EVENT_ATLAS_LIFE_SLIDE = 3034;
    int EVENT_ATLAS_RIGHT_SLIDE = 3035;
    int EVENT_ATLAS_HEADLINE = 3042;
    int EVENT_ATLAS_SAVE_HEADLINE = 3043;
    int EVENT_ATLAS_SEE_PIC = 3044;
    int EVENT_ATLAS_SEE_DETAILS = 3046;
    int EVENT_ATLAS_DOWNLOAD_PIC = 3045;
    int EVENT_ATLAS_SHARE = 3039;
    int EVENT_ATLAS_COLLECT = 3040;
    int EVENT_ATLAS_DECOLLECT = 3041;
    int EVENT_ATLAS_COMMENT_OK = 3036;
    int EVENT_ATLAS_OPEN_DANMU = 3037;
    int EVENT_ATLAS_CLOSE_DANMU = 3038;
    int EVENT_HEADLINE_EDIT = 3022;
    int EVENT_HEADLINE_SHARE = 3025;
    int EVENT_HEADLINE_SAVE = 3026;
    int EVENT_IMAGE_THEME = 3028;
    int EVENT_IMAGE_STAMP = 3029;

    int EVENT_FINE_VOTE = 1050;
    int EVENT_FINE_VOTE_OPTION = 1051;
    int EVENT_FINE_ATLAS = 1048;
    int EVENT_CLICK_VOTE_SHARE = 3056;
    int EVENT_VOTE_DETAILS = 1085;
    int EVENT_VOTE_DETAIL_SELECT = 3054;
    int EVENT_VOTE_OPTION = 1011;
    /**
     * The search flow uses 1012–1017, while the search bar is 1023.
     */
    int EVENT_CLICK_SEARCHBOX = 1012;
    int EVENT_SEARCH = 1013;
    int EVENT_SEARCH_BACK = 1015;
    int EVENT_CLICK_HISTORY = 1014;
    int EVENT_RESULT_BACK = 1016;
    int EVENT_CLICK_RESULT = 1017;
    int EVENT_TAB_HAOKAN = 1018;
    int EVENT_TAB_NOVEL = 1019;
    int EVENT_TAB_MINE = 1020;
    int EVENT_NOVEL_DURATION = 1022;
    int EVENT_SEARCH_BAR = 1023;
    int EVENT_VOTE_FOOTER_TAB = 1078;
    int EVENT_VOTE_HEADER_TAB = 1079;
    int EVENT_VOTE_REFRESH_FTAB = 1080;
    int EVENT_VOTE_REFRESH_HTAB = 1081;
    int EVENT_VOTE_REFRESH_DOWN = 1082;
    int EVENT_VOTE_REFRESH_FBAR = 1083;
    int EVENT_VOTE_REFRESH_UP = 1084;
    int EVENT_ATLAS_INFO_OPTIONS = 3059;
    int EVENT_VOTE_OPTIONS = 1086;
    int EVENT_QUIZ_ALERT = 3052;
    int EVENT_QUIZ_BACK = 3049;
    int EVENT_QUIZ_COMMIT = 3051;
    int EVENT_QUIZ_COMMIT_OPTION = 3050;
    int EVENT_QUIZ_SHARE = 3053;
    int EVENT_QUIZ_INFO_OPTIONS = 3060;

    int EVENT_GUESS_DETAIL_MORE = 3073;

    int EVENT_GUESS_DETAIL_LOGIN = 3076; // 赛事二级页登录

    /**
     * The text-size entry and its three choices are consecutive, 3066 to 3069.
     */
    int EVENT_DETAIL_TEXT_SIZE = 3066;
    int EVENT_TEXT_SIZE_BIG = 3067; //大字体
    int EVENT_TEXT_SIZE_DEFAULT = 3068;//默认字体
    int EVENT_TEXT_SIZE_MALL = 3069;//小字

    int EVENT_RELATED_CLICK = 3048;

    int EVENT_SWITCH_NIGHT_MODE = 3070;//切换日夜间模式
    int EVENT_SWITCH_SUN_MODE = 3071;

    /**
     * This is the only code in the 9000 range; every other EVENT_ code lies between 1001 and 3090.
     */
    int EVENT_STAYTIME = 9001;
}

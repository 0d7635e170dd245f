package com.teldalin.vulcan.bean.event;

/**
 * Event ids for the article detail page and its sub-pages, mostly in the 201-263 range. Nested
 * interfaces reuse some top-level numbers. For example, 221-223 appear both here and in ImageEdit,
 * so an id must be read together with its page UID.
 */
public abstract class PageDetail {

    public static final int EVENT_FONT_SIZE = 201; // 预留, 字体大小

    public static final int EVENT_FONT_SMALL = 202; // 预留, 小号字体

    public static final int EVENT_FONT_MEDIUM = 203; // 预留, 中号字体

    public static final int EVENT_FONT_BIG = 204; // 预留, 大号字体

    public static final int EVENT_REPORT = 205; // 举报

    public static final int EVENT_ORIGINAL_WEB = 206; // 预留, 用浏览器打开原文

    public static final int EVENT_SHARE = 207; // 预留, 唤醒分享页面

    public static final int EVENT_WXCIRCLE = 208; // 微信朋友圈

    public static final int EVENT_WXFRIEND = 209; // 微信好友

    public static final int EVENT_WEIBO = 210; // 微博

    public static final int EVENT_QQZONE = 211; // QQ空间

    public static final int EVENT_QQFRIEND = 212; // QQ好友

    public static final int EVENT_COPY = 213; // 复制并跳转微信

    public static final int EVENT_COLLECT = 214; // 收藏

    public static final int EVENT_DELCOLLECT = 215; // 取消收藏

    public static final int EVENT_HEADLINE = 216; // 预留, 新闻标题+新闻简介+看我截图

    public static final int EVENT_VISITOR_EDITNAME = 221; // 预留, 游客模式取默认名称

    public static final int EVENT_THIRDP_EDITNAME = 222; // 预留, 已登录第三方平台取平台默认名称

    public static final int EVENT_CLICK_HEADLINE = 223; // 预留, 点击生成模板截图

    public static final int EVENT_CLICK_NEXT = 247; // 预留, 点击下一个

    public static final int EVENT_CLICK_SHAREWXTIMELINE = 248; // 预留, 点击分享微信朋友圈

    public static final int EVENT_NOCOMMENT = 251; // 预留, 无评论打开评论界面

    public static final int EVENT_COMMENT_MORE = 252; // 预留, 有评论打开列表

    public static final int EVENT_COMMENT = 253; // 写评论

    /**
     * These two ids have no inline label, unlike their neighbours.
     */
    public static final int EVENT_DETAIL_COMMENT = 262;

    public static final int EVENT_DETAIL_OK = 263;

    public static final int EVENT_HEART = 234; // 预留, 心疼值

    public static final int EVENT_NERDS = 232; // 预留, 博闻值

    public static final int EVENT_OMG = 233; // 预留, 吓尿值

    public static final int EVENT_RECOMMEND = 235; // 预留, 有意思值

    /**
     * Looked up by position; entry order, not id order, decides which attitude each index means.
     * The array has five entries, and the last two are the same id.
     */
    public static final int[] EVENT_ID = {EVENT_HEART, EVENT_NERDS, EVENT_OMG, EVENT_RECOMMEND, EVENT_RECOMMEND};

    public static final int EVENT_BIG_PICTURE = 236; // 预留, 图片全屏

    public static final int EVENT_OFFBARRAGE = 257; // 预留, 弹幕开关-关

    public static final int EVENT_ONBARRAGE = 258; // 预留, 弹幕开关-开

    /**
     * Declared out of numeric order; 231 falls before the attitude ids 232-235.
     */
    public static final int EVENT_ATTITUDE = 231; // 评论列表界面点表态按钮

    public static final String PAGE_UID = "detail";

    /**
     * The sub-page name is "selecttemplate", not the interface name.
     */
    public interface ImageEdit {

        String UID = "selecttemplate";

        int EVENT_TIME = 217; // 预留, 时梦

        int EVENT_TAIWUSHI = 218; // 预留, 太婺式

        int EVENT_NIUYAO = 219; // 预留, 牛掉起

        int EVENT_LIUDA = 220; // 预留, 六大

        int EVENT_USER_NAME = 221; // 预留, 用户名称

        int EVENT_NICK_NAME = 222; // 预留, 昵称

        int EVENT_HEADLINE = 223; // 预留, 点击生成模板截图

        int EVENT_LIU1ZHOU = 249; // 预留, 六一周~

        int EVENT_MANLIUDA = 250; // 预留, 满六大

    }

    public interface ImageShare {

        String UID = "share";

        int EVENT_FRIEND = 224; // 预留, 发给好朋友

        int EVENT_SAVE = 225; // 下载图片

        int EVENT_WXCIRCLE = 226; // 微信朋友圈

        int EVENT_WXFRIEND = 227; // 微信好友

        int EVENT_WEIBO = 228; // 微博

        int EVENT_QQZONE = 229; // QQ空间

        int EVENT_QQFRIEND = 230; // QQ好友

    }

    /**
     * The sub-page name is "picbrowse"; every event here is reserved.
     */
    public interface ImageShow {

        String UID = "picbrowse";

        int EVENT_BACK = 237; // 预留, 返回

        int EVENT_SHARE = 238; // 预留, 打开分享页

        int EVENT_WXCIRCLE = 239; // 预留, 微信朋友圈

        int EVENT_WXFRIEND = 240; // 预留, 微信好友

        int EVENT_WEIBO = 241; // 预留, 微博

        int EVENT_QQZONE = 242; // 预留, QQ空间

        int EVENT_QQFRIEND = 243; // 预留, QQ好友

        int EVENT_COPY = 244; // 预留, 复制到剪贴板

        int EVENT_SAVE = 245; // 预留, 保存图片

        int EVENT_SLIDE = 246; // 预留, 上下滑动

    }

    public interface Comments {

        String UID = "commentlist";

        int EVENT_SEND = 254; // 预留, 写评论页面点发送

        int EVENT_DELETE = 255; // 预留, 长按删除评论

        int EVENT_LOAD = 256; // 预留, 刷新评论列表

    }

}

package com.teldalin.vulcan.bean.event;

/**
 * Event ids for the user-center page and its sub-pages. Every sub-interface has its own UID as the
 * page name. Ids fall roughly in 101-158, and values such as EVENT_BACK recur under different
 * pages, so an id is only meaningful together with its page.
 */
public abstract class PageCenter {

    public static final int EVENT_BACK = 101; // 返回

    public static final int EVENT_LOGIN = 102; // 登录/注册

    public static final int EVENT_BIND = 138; // 朋友绑定

    public static final int EVENT_UNBIND = 139; // 第三方取消绑定

    public static final int EVENT_SETTING = 140; // 设置

    public static final int EVENT_CHANNEL = 117; // 预留, 频道管理

    public static final int EVENT_GCOLLECT = 122; // 预留, 游客模式下收藏列表

    public static final int EVENT_UCOLLECT = 123; // 预留, 用户登录收藏列表

    public static final int EVENT_GTRACE = 127; // 预留, 游客模式下历史

    public static final int EVENT_UTRACE = 128; // 预留, 用户登录历史

    public static final int EVENT_COPY = 156; // 第三方登录，复制并跳转微信

    public static final int EVENT_ACTIVITY = 157; // 预留, 去领奖

    public static final int EVENT_CLEAR_CACHE = 158; // 预留, 清除缓存

    /**
     * The third-party login ids 151-155 are declared after 156-158; they are ordered by number,
     * not by where they appear here.
     */
    public static final int EVENT_WXCIRCLE = 151; // 第三方登录，微信朋友圈

    public static final int EVENT_WXFRIEND = 152; // 第三方登录，微信好友

    public static final int EVENT_WEIBO = 153; // 第三方登录，微博

    public static final int EVENT_QQZONE = 154; // 第三方登录，QQ空间

    public static final int EVENT_QQFRIEND = 155; // 第三方登录，QQ好友

    public static final String PAGE_UID = "center";

    /**
     * Sub-interface constants have no modifiers because interface fields are implicitly public
     * static final.
     */
    public interface Login {

        String UID = "login";

        int EVENT_REGISTER = 103; // 注册

        int EVENT_PASSWORD = 104; // 找回密码

        int EVENT_USER_QQ = 105; // 预留, 登录方式

        int EVENT_USER_WB = 106; // 预留, 登录方式

        int EVENT_USER_WX = 107; // 预留, 登录方式

        int EVENT_USER_DB = 108; // 预留, 登录方式

        int EVENT_LOGIN = 109; // 预留, 登录

    }

    public interface Password {

        String UID = "password";

        int EVENT_CODE = 111; // 获取验证码

        int EVENT_BACK = 110; // 预留, 返回

        int EVENT_DONE = 112; // 预留, 确定

    }

    public interface Register {

        String UID = "register";

        int EVENT_BACK = 113; // 预留, 返回

        int EVENT_NUM = 114; // 预留, 输入手机号

        int EVENT_CODE = 115; // 预留, 获取验证码

        int EVENT_DONE = 116; // 预留, 确定

    }

    public interface Channel {

        String UID = "channelmanagement";

        int EVENT_BACK = 118; // 返回

        int EVENT_EDIT = 119; // 编辑

        int EVENT_DONE = 120; // 完成

        int EVENT_NONE = 121; // 预留, 无动作(点我的频道、点首页禁止移除、点我的频道区域)

    }

    public interface Collect {

        String UID = "collect";

        int EVENT_BACK = 124; // 返回

        int EVENT_EDIT = 125; // 编辑

        int EVENT_CANCEL = 126; // 取消收藏

    }

    /**
     * The page name "record" differs from the interface name Trace; use the UID value when
     * matching logged pages.
     */
    public interface Trace {

        String UID = "record";

        int EVENT_LIGHT = 130; // 点亮

        int EVENT_LOCK = 129; // 预留, 点锁

        int EVENT_SHARE = 131; // 分享

        int EVENT_WXCIRCLE = 132; // 微信朋友圈

        int EVENT_WXFRIEND = 133; // 微信好友

        int EVENT_WEIBO = 134; // 微博

        int EVENT_QQZONE = 135; // QQ空间

        int EVENT_QQFRIEND = 136; // QQ好友

        int EVENT_COPY = 137; // 复制并跳转微信

    }

    public interface Font {

        String UID = "font";

        int EVENT_SMALL = 142; // 预留, 小号字体

        int EVENT_MEDIUM = 143; // 预留, 中号字体

        int EVENT_BIG = 144; // 预留, 大号字体

    }

    public interface Setting {

        String UID = "setting";

        int EVENT_FONT_SIZE = 141; // 字体大小

        int EVENT_PUSH_ON = 145; // 推送通知-开

        int EVENT_PUSH_OFF = 146; // 推送通知-关

        int EVENT_PIC_ON = 147; // 预留, 无图模式-开

        int EVENT_PIC_OFF = 148; // 预留, 无图模式-关

        int EVENT_LOGOUT = 149; // 注销登录

    }

}

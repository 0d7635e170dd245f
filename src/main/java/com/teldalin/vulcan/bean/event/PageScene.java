/*
 * Holds action codes, event ids and page ids for the scene home page ("home") and its scene list
 * ("scenelist"). The scene arrays are indexed per scene, and the share array is indexed per share
 * target.
 */
package com.teldalin.vulcan.bean.event;

public abstract class PageScene {

    public static final int CODE_BACK = 0;

    public static final int CODE_OPEN_NEWS = 1;

    public static final int CODE_SCENE_GATE = 2;

    public static final int EVENT_CHANGE = 503; // 预留, 快捷场景换一批

    public static final int EVENT_GAME = 516; // 开动一夏

    public static final int EVENT_CLICK_PIC = 533; // 场景首页点击推荐图

    public static final int EVENT_CLICK_WXTIMELINE = 534; // 点击分享微信朋友圈

    public static final int EVENT_CLICK_WXSESSION = 535; // 点击分享微信好友

    public static final int EVENT_CLICK_WEIBO = 536; // 点击分享微博

    public static final int EVENT_CLICK_QQZONE = 537; // 点击分享QQ空间

    public static final int EVENT_CLICK_QQ = 538; // 点击分享QQ好友

    /**
     * Index 0 holds 0 rather than an event code. The share events sit at indices 1 to 5, in the
     * order QQ, QQ zone, WeChat session, WeChat timeline and Weibo.
     */
    public static final int[] EVENT_CHENDU_SHARE = new int[]{0, EVENT_CLICK_QQ, EVENT_CLICK_QQZONE,
            EVENT_CLICK_WXSESSION, EVENT_CLICK_WXTIMELINE, EVENT_CLICK_WEIBO};

    public static final int EVENT_BASE_CODE = 1; // 0-Back, 1-Open, 2-SceneGate

    /**
     * This array holds eight entries, the same count as UIDS and SceneList.EVENT_LIST_CLICK_SCENE.
     * Its values are not evenly spaced, going 501, 504, 508, 512, 517 and so on.
     */
    public static final int[] EVENT_SCENES = new int[]{501, 504, 508, 512, 517, 521, 525, 529};

    public static final String PAGE_UID = "home";

    public static final String[] UIDS = new String[]{"chendu", "dunkeng", "benbo", "toulan", "fandian", "wozhe", "shangchuange", "yemaozi"};

    public interface SceneList {

        String UID = "scenelist";

        int[] EVENT_LIST_CLICK_SCENE = new int[]{539, 540, 541, 543, 544, 542, 545, 546};

    }

}

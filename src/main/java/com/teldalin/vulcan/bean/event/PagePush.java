/*
 * Holds event codes and page ids for push messages. There are fixed entries for update, activity
 * and news pushes, plus a pair of per-scene arrays.
 */
package com.teldalin.vulcan.bean.event;

public abstract class PagePush {

    public static final int EVENT_UPDATE = 301; // 预留, 升级推送消息

    public static final int EVENT_ACTIVITY = 302; // 预留, 活动推送消息

    public static final int EVENT_NEWS = 303; // 预留, 新闻推送消息

    public static final String UID_UPDATE = "updatepush";

    public static final String UID_ACTIVITY = "activitypush";

    public static final String UID_NEWS = "newspush";

    public interface Scene {

        /**
         * EVENT_SCENES and UIDS are parallel by index. Index 1 pairs 306 with "dunkengpush", so
         * the codes are not in numeric order.
         */
        int[] EVENT_SCENES = {304, 306, 305, 307, 308, 309, 310, 311};

        String[] UIDS = {"chendupush", "dunkengpush", "benbopush", "toulanpush", "fandianerpush", "wozhepush",
                "shangchuangpush", "yemaozipush"};

    }

}

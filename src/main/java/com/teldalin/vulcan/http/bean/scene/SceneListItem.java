/*
 * One scene in a scene list: its type, ID, key, name, a schedule time as a long, and a news
 * summary with title, text and publish time.
 */
package com.teldalin.vulcan.http.bean.scene;

import com.teldalin.vulcan.bean.SceneType;

/**
 * 场景信息定义类
 */
public class SceneListItem {
    /**
     * 新闻摘要信息
     */
    public static class NewsInfo {
        public String title;
        public String summary;
        public long publishTime;
    }

    public SceneType identified;
    public String sceneId;
    public String sceneKey;
    public String sceneName;
    public long schedulerTime;
    public NewsInfo sceneSummaryInfo;
}

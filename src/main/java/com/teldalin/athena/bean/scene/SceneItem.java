/*
 * Describes one scheduled scene (type, name, key, id, scheduled time) plus a nested summary of one
 * news item with title, summary and publish time.
 */
package com.teldalin.athena.bean.scene;

public class SceneItem {
    public SceneType identified;

    public String sceneName;

    public String sceneKey;

    public String sceneId;

    public long schedulerTime;

    public NewsInfo sceneSummaryInfo;

    public static class NewsInfo {
        public String title;

        public String summary;

        public long publishTime;
    }
}

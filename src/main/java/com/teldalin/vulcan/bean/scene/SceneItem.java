package com.teldalin.vulcan.bean.scene;

/**
 * Scene列表数据
 */
public class SceneItem {

    /**
     * 场景Id
     */
    public String sceneId;
    /**
     * 场景Key
     * 已知为：MORNING , PIT , RUNNING , LAZY , MEAL , HIDE , BED , OWL
     */
    public String sceneKey;
    /**
     * 场景名字
     */
    public String sceneName;
    /**
     * 场景的消息标识
     */
    public SceneType identified;
    /**
     * 下一档切换时间
     */
    public long schedulerTime;
    /**
     * 场景消息
     */
    public NewsInfo sceneSummaryInfo;


    /**
     * {@link SceneItem#sceneSummaryInfo}
     */
    public static class NewsInfo {
        /**
         * 标题
         */
        public String title;
        /**
         * 摘要
         */
        public String summary;
        /**
         * 发布时间
         */
        public long publishTime;
    }

}

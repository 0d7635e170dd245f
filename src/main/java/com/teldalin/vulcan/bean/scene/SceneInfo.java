/*
 * Holds a scene type with its load and read times, both starting at zero.
 */
package com.teldalin.vulcan.bean.scene;

/**
 * 场景消息
 */
public class SceneInfo {
    /**
     * 场景类型
     */
    public SceneType sceneType;

    public long loadTime = 0;
    /**
     * 场景阅读时间
     */
    public  long readTime = 0;

}

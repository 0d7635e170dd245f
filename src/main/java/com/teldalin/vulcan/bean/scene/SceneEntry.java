package com.teldalin.vulcan.bean.scene;

/**
 * 场景
 */
public class SceneEntry {
    /**
     * 场景 id
     */
    public String id;
    /**
     * 场景类型
     */
    public SceneType type;
}

/*
 * Records a scene type with load and read times, both starting at zero.
 */
package com.teldalin.athena.bean.scene;

public class SceneInfo {
    public SceneType sceneType;

    public long loadTime = 0;

    public long readTime = 0;
}

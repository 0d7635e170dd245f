/*
 * Pairs a SceneType with a string id for one scene entry.
 */
package com.teldalin.athena.bean.scene;

public class SceneEntry {
    public SceneType type;

    public String id;
}

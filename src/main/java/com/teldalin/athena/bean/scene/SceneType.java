/*
 * Lists eight scene kinds; StaticData.SCENE has a slot for every kind except MORNING.
 */
package com.teldalin.athena.bean.scene;

public enum SceneType {
    MORNING,

    PIT,

    RUNNING,

    LAZY,

    MEAL,

    HIDE,

    BED,

    OWL
}

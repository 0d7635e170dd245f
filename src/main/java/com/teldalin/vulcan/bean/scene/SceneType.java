package com.teldalin.vulcan.bean.scene;

/**
 * 场景类型
 */
public enum SceneType {
    /**
     * 清晨
     */
    MORNING,
    /**
     * 坑
     */
    PIT,
    /**
     * 跑步机
     */
    RUNNING,
    /**
     * The declaration order fixes each constant's ordinal, so reordering changes any stored
     * ordinal values.
     */
    LAZY,
    /**
     * 饭
     */
    MEAL,
    /**
     * 深夜 躲起来
     */
    HIDE,
    /**
     * 床
     */
    BED,
    /**
     * 猫头鹰星人
     */
    OWL,

}

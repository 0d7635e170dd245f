package com.teldalin.vulcan.bean;

/**
 * 场景枚举类型
 */
public enum SceneType {
    MORNING, // 清晨
    PIT, // 坑爹
    RUNNING, // 减肥
    LAZY, // 懒惰
    MEAL, // 看电视
    HIDE, // 围观
    BED, // 睡觉
    /**
     * Constants are referenced by name, so reordering them changes ordinal() for any code that
     * stores or compares ordinals.
     */
    OWL // 出夜猫族
}

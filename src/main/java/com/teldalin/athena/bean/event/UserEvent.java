/*
 * Holds one tracked user event: session and device identifiers, an event name, an optional
 * position, a timestamp and a string-keyed parameter map, all in public mutable fields.
 */
package com.teldalin.athena.bean.event;

import java.util.Map;

/**
 * 用户打点事件
 */

public class UserEvent {
    public String sessionId;

    public String talkingId;
    /**
     * Android Id 唯一
     */
    public String androidId;

    /**
     * 事件
     */
    public String event;

    /**
     * 位置信息
     */
    public Position position;

    /**
     * 事件发生时间
     */
    public long time;

    /**
     * 参数
     */
    public Map<String, Object> param;

    public static class Position {
        public double lat;
        public double lon;
    }
}

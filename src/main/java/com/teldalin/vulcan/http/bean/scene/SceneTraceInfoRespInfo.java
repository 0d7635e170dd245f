/*
 * Scene trace reply whose data is a two-level map from string keys to string values.
 */
package com.teldalin.vulcan.http.bean.scene;

import java.util.Map;

/**
 * 场景图片跟踪信息返回格式定义类
 */
public class SceneTraceInfoRespInfo {
    public String code;
    public String message;
    public Object attached;
    public Map<String, Map<String, String>> data;
}

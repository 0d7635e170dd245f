package com.teldalin.vulcan.bean.push;

import java.util.Map;

/**
 * 推送消息
 */
public class PushInfo {
    /**
     * 推送类型
      */
    public String type;
    /**
     * 参数
     */
    public Map<String, Object> param;
    /**
     * 提示语
     */
    public String content;
    /**
     * 提示音
     */
    public String sound;
}

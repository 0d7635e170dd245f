package com.teldalin.vulcan.http.bean.event;

/**
 * 用户事件上报
 */
public class UserEventRespInfo {
    /**
     * Only meaningful when code reports success; false by default if the field is absent.
     */
    public boolean data; // true false
    public String code; // 返回码
    public String message; // 错误消息
    public Object attached; // 附加消息
}

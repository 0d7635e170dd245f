/*
 * Reply to registering by device information, carrying the new user.
 */
package com.teldalin.vulcan.http.bean.reglog;

/**
 * 根据设备信息注册返回用户信息封装类
 */
public class UserRegisterByDeviceRespInfo {
    public String code;
    public UserInfo data;
    public Object attached;
    public String message;
}

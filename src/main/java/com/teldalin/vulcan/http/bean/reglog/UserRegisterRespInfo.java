/*
 * Reply to phone registration, carrying the created user.
 */
package com.teldalin.vulcan.http.bean.reglog;

/**
 * 用户注册返回信息封装类
 */
public class UserRegisterRespInfo {
    public String code;
    public UserInfo data;
    public Object attached;
    public String message;
}

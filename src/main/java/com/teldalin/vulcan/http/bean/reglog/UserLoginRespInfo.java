/*
 * Reply to phone and password login, carrying the user.
 */
package com.teldalin.vulcan.http.bean.reglog;

/**
 * 用户登录返回信息封装类
 */
public class UserLoginRespInfo {
    public String code;
    public UserInfo data;
    public Object attached;
    public String message;
}

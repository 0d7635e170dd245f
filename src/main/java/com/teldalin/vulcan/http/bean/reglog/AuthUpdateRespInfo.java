/*
 * Reply to login or to phone and password updates, wrapping the resulting user.
 */
package com.teldalin.vulcan.http.bean.reglog;

/**
 * 用户登录，更新手机号码、密码返回信息封装类
 */
public class AuthUpdateRespInfo {
    public String code;
    public UserInfo data;
    public Object attached;
    public String message;


}

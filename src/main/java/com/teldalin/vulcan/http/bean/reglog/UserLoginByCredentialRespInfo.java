/*
 * Reply to login by stored credential, with a boolean result.
 */
package com.teldalin.vulcan.http.bean.reglog;

/**
 * 根据credential登录返回信息封装类
 */
public class UserLoginByCredentialRespInfo {
    public String code;
    public Boolean data;
    public Object attached;
    public String message;
}

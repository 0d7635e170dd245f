/*
 * Login request body holding the phone number and password.
 */
package com.teldalin.vulcan.http.bean.reglog;

/**
 * 登录参数封装类
 */
public class LoginInfo {
    public String mobile;
    public String pwd;
}

/*
 * Registration body with phone, password and verification code, also used as the password reset
 * body.
 */
package com.teldalin.vulcan.http.bean.reglog;

/**
 * 注册参数封装类
 */
public class RegisterInfo {
    public String mobile;
    public String pwd;
    public String code;
}

package com.teldalin.vulcan.bean.user;

/**
 * 登陆信息
 */
public class LoginInfo {
    /**
     * 手机号
     */
    public String mobile;
    /**
     * 密码
     */
    public String pwd;
}

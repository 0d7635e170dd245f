package com.teldalin.vulcan.bean.user;

/**
 * 注册/重置信息
 */
public class RegisterInfo {
    /**
     * 手机号
     */
    public String mobile;
    /**
     * 密码
     */
    public String pwd;
    /**
     * 验证码
     */
    public String code;

}

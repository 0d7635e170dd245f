/*
 * Reply to sending a code to a phone number, with a boolean result.
 */
package com.teldalin.vulcan.http.bean.reglog;

/**
 * 基础验证码 --- 根据手机号码发送验证码返回信息封装类
 */
public class BasicSendCodeByMobileRespInfo {
    public Boolean data;
    public String code;
    public Object attached;
    public String message;
}

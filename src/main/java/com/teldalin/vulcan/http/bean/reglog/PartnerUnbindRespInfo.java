/*
 * Reply to unbinding a partner account, with a primitive boolean result.
 */
package com.teldalin.vulcan.http.bean.reglog;

/**
 * 第三方账号解绑参数返回信息封装类
 */
public class PartnerUnbindRespInfo {
    public String code;
    public boolean data;
    public Object attached;
    public String message;
}

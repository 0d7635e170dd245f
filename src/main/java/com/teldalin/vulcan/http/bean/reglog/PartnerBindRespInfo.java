/*
 * Reply to binding a third-party account, carrying the updated user.
 */
package com.teldalin.vulcan.http.bean.reglog;

/**
 * 第三方用户账号绑定返回信息封装类
 */
public class PartnerBindRespInfo {
    public String code;
    public UserInfo data;
    public Object attached;
    public String message;
}

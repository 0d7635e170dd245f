/*
 * Request body naming the partner type and partner user to unbind.
 */
package com.teldalin.vulcan.http.bean.reglog;

/**
 * 第三方账号解绑参数封装类
 */
public class PartnerUnbindInfo {
    public String partnerTypeId;
    public String partnerUId;
}

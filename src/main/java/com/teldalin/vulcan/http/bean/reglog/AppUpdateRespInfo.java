/*
 * Response body for an app update request, holding an untyped data payload.
 */
package com.teldalin.vulcan.http.bean.reglog;

/**
 * 应用升级返回信息封装类
 */
public class AppUpdateRespInfo {
    public Object data;
}

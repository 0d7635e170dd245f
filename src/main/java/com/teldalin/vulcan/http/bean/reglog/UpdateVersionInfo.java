/*
 * Version details: a numeric code and a display name.
 */
package com.teldalin.vulcan.http.bean.reglog;

/**
 * 更新版本参数封装类
 */
public class UpdateVersionInfo {
    public int verCode;
    public String verName;
}

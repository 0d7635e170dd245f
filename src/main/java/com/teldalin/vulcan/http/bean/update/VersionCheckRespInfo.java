/*
 * Version check reply wrapping one version check result.
 */
package com.teldalin.vulcan.http.bean.update;

/**
 * 版本检测返回信息封装类
 */
public class VersionCheckRespInfo{
	public String code;
	public String message;
	public Object attached;
	public VersionCheckInfo data;
}

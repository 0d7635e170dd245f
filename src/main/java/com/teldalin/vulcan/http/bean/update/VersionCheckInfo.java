/*
 * Version check result with platform, version number, notes, a short force flag and a download
 * link.
 */
package com.teldalin.vulcan.http.bean.update;

/**
 * 版本检测信息封装类
 */
public class VersionCheckInfo{
    public long id;
    public String deviceTypeId;
    public int platformId;
    public String platformName;
    public String number;
    public String info;
    public short force;
    public String downLink;
	public String osTypeId;
}

/*
 * Device details sent to the server, all as strings, including IDs for device, OS, network and SIM
 * type.
 */
package com.teldalin.vulcan.http.bean.reglog;

/**
 * 设备信息封装类
 */
public class DeviceInfo {
    public String deviceId;
    public String deviceTypeId;
    public String osTypeId;
    public String osVersion;
    public String netTypeId;
    public String simTypeId;
    public String detailInfo;
    public String idfa;
}

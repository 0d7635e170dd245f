/*
 * Describes one app release for updating: version number, OS, platform and device type, download
 * link, text, and a force flag kept as a short.
 */
package com.teldalin.athena.bean.update;

public class VersionInfo {

    //版本id
     public long id;

    //应用版本号
    public String number;

    //操作系统类型id
    public String  osTypeId;

    //应用平台id
    public int platformId;

    //应用平台名称
    public String platformName;

    //应用设备类型id
    public String  deviceTypeId;

    //下载地址
    public String downLink;

    //描述
    public String info ;

    //强制更新标记
    public short force;
}

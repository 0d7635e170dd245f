package com.teldalin.vulcan.bean.update;

/**
 * 版本检测更新信息
 */
public class VersionCheckInfo {
    /**
     * 版本更新信息标识
     */
    public long id;
    /**
     * 平台id
     */
    public int platformId;
    /**
     * 平台名称
     */
    public String platformName;
    /**
     * 操作系统类型ID
     */
    public String osTypeId;
    /**
     * 设备类型ID
     */
    public String deviceTypeId;
    /**
     * 当前最新版本号
     */
    public String number;
    /**
     * 是否强制升级版本：
     * 1：强制版本升级
     * 0：非强制版本升级
     */
    public short force;
    /**
     * 文件下载链接
     */
    public String downLink;
    /**
     * 更新内容说明
     */
    public String info;
}

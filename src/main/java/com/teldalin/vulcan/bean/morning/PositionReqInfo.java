package com.teldalin.vulcan.bean.morning;

/**
 * 天气请求定位信息
 */
public class PositionReqInfo {
    /**
     * 经度
     */
    public double lon;
    /**
     * 纬度
     */
    public double lat;
}

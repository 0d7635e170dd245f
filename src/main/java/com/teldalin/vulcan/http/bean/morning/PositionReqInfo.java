/*
 * Request body that carries a latitude and longitude pair as doubles.
 */
package com.teldalin.vulcan.http.bean.morning;

/**
 * 天气请求模型
 */
public class PositionReqInfo {
    public double lat;
    public double lon;
}

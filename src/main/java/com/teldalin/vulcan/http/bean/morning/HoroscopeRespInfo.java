/*
 * Response envelope whose data is a list of zodiac sign entries.
 */
package com.teldalin.vulcan.http.bean.morning;

import java.util.List;

/**
 * 星座运势响应
 */
public class HoroscopeRespInfo {
    public Object attached;
    public String code;
    public List<HoroscopeInfo> data;
    public String message;
}

/*
 * Static data reply whose data maps string keys to untyped values.
 */
package com.teldalin.vulcan.http.bean.scene;

import java.util.Map;

/**
 * 静态数据返回信息封装类
 */
public class StaticDataRespInfo {
    public Map<String,Object> data;
    public String code;
    public Object attached;
    public String message;
}

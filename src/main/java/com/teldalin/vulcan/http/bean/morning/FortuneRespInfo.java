/*
 * Response envelope that pairs a code and message with one fortune record.
 */
package com.teldalin.vulcan.http.bean.morning;

/**
 * 每日运势响应模型
 */
public class FortuneRespInfo {
    public Object attached;
    public String code;
    public FortuneInfo data;
    public String message;
}

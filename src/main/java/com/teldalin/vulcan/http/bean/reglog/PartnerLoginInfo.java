/*
 * Third-party login details: partner type and user IDs, profile name and picture, tokens, and
 * expireTime as a long.
 */
package com.teldalin.vulcan.http.bean.reglog;

/**
 * 第三方用户登录信息封装类
 */
public class PartnerLoginInfo {
    public String partnerTypeId;
    public String partnerUId;
    public String openId;
    public String nickName;
    public String sessionKey;
    public String accessToken;
    public String portrait;
    public long expireTime;
    public String refreshToken;
}

/*
 * Plain data holder for a third-party login: display name, portrait, partner user id, open id,
 * partner type, access and refresh tokens, expiry time and session key.
 */
package com.teldalin.vulcan.bean.user;

/**
 * 第三方登陆信息
 */
public class PartnerLoginInfo {

    /**
     * 用户名
     */
    public String nickName;
    /**
     * 用户头像
     */
    public String portrait;
    /**
     * 第三方用户唯一标识
     */
    public String partnerUId;
    public String openId;
    public String partnerTypeId;
    public String accessToken;
    public String refreshToken;
    /**
     * 过期时间
     */
    public long expireTime;
    public String sessionKey;

}

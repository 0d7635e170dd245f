/*
 * Holds a partner login: its tokens, expiry time, partner type, open id, partner user id,
 * nickname, portrait and session key.
 */
package com.teldalin.athena.bean.user;

public class PartnerLoginInfo {
    public String accessToken;

    public String refreshToken;

    public String partnerTypeId;

    public String openId;

    public long expireTime;

    public String nickName;

    public String portrait;

    public String partnerUId;

    public String sessionKey;
}

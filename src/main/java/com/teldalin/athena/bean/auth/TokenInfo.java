/*
 * Holds an access token, its expiry, a refresh token and session key.
 */
package com.teldalin.athena.bean.auth;

public class TokenInfo {

    // 应用身份令牌token
    public String token;

    // 身份令牌过期时间
    public long expireTime;

    // 刷新令牌token
    public String refreshToken;

    public String sessionKey;
}

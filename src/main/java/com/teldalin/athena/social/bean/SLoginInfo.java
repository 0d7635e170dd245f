/*
 * Public fields for a social login result: openid, tokens, expiry, nickname, avatar.
 */
package com.teldalin.athena.social.bean;

public class SLoginInfo {

    public String openid;

    public String access_token;

    public String refresh_token;

    public long expires_in;

    public String nickname;

    public String avatar;
}

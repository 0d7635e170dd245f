/*
 * Handles the WeChat user-profile reply. Any returned map supplies the nickname and avatar URL on
 * the stored login info. The login info and error are then reported to the helper even when the
 * map is null, so a failed profile fetch still delivers the token data.
 */
package com.teldalin.athena.social.auth;

import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;

import java.util.Map;

class UserInfoCallback implements ResultCallback<Map> {

    final WeChatAuthHelper owner;

    UserInfoCallback(WeChatAuthHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Map result, HttpError error) {
        owner.request = null;
        if (result != null) {
            owner.loginInfo.nickname = (String) result.get("nickname");
            owner.loginInfo.avatar = (String) result.get("headimgurl");
        }
        owner.onHttpResult(owner.loginInfo, error);
    }
}

/*
 * Handles the reply to the WeChat code-for-token exchange. A reply with an openid gets its expiry
 * converted and is stored on the helper. The callback then chains straight into the user-info
 * request. Any other reply goes to the helper's result handling as it arrived.
 */
package com.teldalin.athena.social.auth;

import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.athena.social.bean.SLoginInfo;

class LoginCallback implements ResultCallback<SLoginInfo> {

    final WeChatAuthHelper owner;

    LoginCallback(WeChatAuthHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(SLoginInfo result, HttpError error) {
        // The request has finished, so the helper no longer holds it for cancelling.
        owner.request = null;
        // A missing openid counts as no login, even when a result object was parsed.
        if (result == null || result.openid == null) {
            owner.onHttpResult(result, error);
        } else {
            result.expires_in = AuthHelper.toExpiresAt(result.expires_in);
            owner.loginInfo = result;
            owner.requestUserInfo();
        }
    }
}

/*
 * Handles the Weibo user-profile reply. Any returned map supplies the screen name and profile
 * image URL on the owner's stored login info. That info and the error are then reported to the
 * owner even when the map is null.
 */
package com.teldalin.athena.social.auth;

import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;

import java.util.Map;

class WeiboUserInfoCallback implements ResultCallback<Map> {

    final WeiboLogin owner;

    WeiboUserInfoCallback(WeiboLogin owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Map result, HttpError error) {
        owner.httpRequest = null;
        if (result != null) {
            owner.loginInfo2.nickname = (String) result.get("screen_name");
            owner.loginInfo2.avatar = (String) result.get("profile_image_url");
        }
        owner.onHttpResult(owner.loginInfo2, error);
    }
}

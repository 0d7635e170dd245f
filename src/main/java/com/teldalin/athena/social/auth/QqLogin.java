/*
 * Runs QQ login or QQ share through the Tencent SDK inside the host activity, with itself as the
 * SDK listener. onStart picks login when the pending request has no share content. state then
 * decides how onComplete reads each reply: after login it stores the token and asks for the user
 * profile, after the profile it returns the login info, and after a share it returns the reply.
 * Errors and cancels finish with a code, and onActivityResult passes activity results on to the
 * SDK.
 */
package com.teldalin.athena.social.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.teldalin.athena.social.R;
import com.teldalin.athena.social.ShareUtil;
import com.teldalin.athena.social.bean.SLoginInfo;
import com.tencent.connect.UserInfo;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ授权认证功能,并获取个人信息
 */
public final class QqLogin extends AuthHelper implements IUiListener {
    private Tencent tencent;
    /**
     * Path of the bitmap copy written for sharing, deleted in onDestroy.
     */
    private String imagePath;

    public QqLogin(Activity context) {
        super(context);
    }

    @Override
    protected void onStart() {
        tencent = Tencent.createInstance(ShareUtil.qqAppId,
                activity.getApplicationContext());

        if (current.shareInfo == null) {
            authorize();
        } else {
            shareToQq();
        }
    }

    public void authorize() {
        state = 256;
        tencent.login(activity, "all", this);
    }

    /**
     * Example: a bitmap with no url sends the image type; a url with a title or summary sends the
     * default type with those texts.
     */
    public void shareToQq() {
        state = 258;
        Bundle args = new Bundle();
        boolean imageOnly = true;

        if (current.shareInfo.image != null) {
            imagePath = saveBitmapToCache(current.shareInfo.image);
            args.putString("imageLocalUrl", imagePath);

            // Without a link, the image URL is used as targetUrl.
            if (current.shareInfo.url == null && current.shareInfo.imageUrl
                    != null) {
                args.putString("targetUrl", current.shareInfo.imageUrl);
            }
        } else if (current.shareInfo.imageUrl != null) {
            args.putString("imageUrl", current.shareInfo.imageUrl);

            if (current.shareInfo.url == null) {
                args.putString("targetUrl", current.shareInfo.imageUrl);
            }
        } else {
            imageOnly = false;
        }

        // A url always overwrites any targetUrl set above, and title and summary are sent only
        // alongside a url.
        if (current.shareInfo.url != null) {
            args.putString("targetUrl", current.shareInfo.url);

            if (current.shareInfo.title != null) {
                args.putString("title", current.shareInfo.title);
                imageOnly = false;
            }

            if (current.shareInfo.summary != null) {
                args.putString("summary", current.shareInfo.summary);
                imageOnly = false;
            }
        }

        // Scene 1 opens QZone automatically; other scenes hide the QZone option.
        if (current.scene == 1) {
            args.putInt("cflag", QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
        } else {
            args.putInt("cflag", QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);
        }

        args.putString("appName", activity.getString(R.string.app_name));
        args.putInt("req_type", imageOnly ? QQShare.SHARE_TO_QQ_TYPE_IMAGE :
                QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        tencent.shareToQQ(activity, args, this);
    }

    // state: 256 登录中, 257 获取用户信息中, 258 分享中
    @Override
    public void onComplete(Object args) {
        if (args instanceof JSONObject) {
            try {
                switch (state) {
                    case 256:
                        // state advances before the profile request, so its reply takes the 257
                        // branch.
                        state = 257;
                        saveToken((JSONObject) args);

                        UserInfo userInfo = new UserInfo(activity,
                                tencent.getQQToken());
                        userInfo.getUserInfo(this);
                        break;

                    case 257:
                        saveUserInfo((JSONObject) args);
                        break;

                    case 258:
                        finish(args, 0);
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A missing or malformed field in a reply ends the flow with -1001, as does a
                // reply that is not a JSONObject.
                finish(null, -1001);
            }
        } else {
            finish(null, -1001);
        }
    }

    @Override
    public void onError(UiError e) {
        // Passes the SDK's own error code through to the callback.
        finish(null, e.errorCode);
    }

    @Override
    public void onCancel() {
        finish(null, -1002);
    }

    public void saveToken(JSONObject args) throws JSONException {
        loginInfo2 = new SLoginInfo();
        loginInfo2.access_token = args.getString("access_token");

        // expires_in is kept as a string for the SDK and converted to an absolute time for the
        // stored login info.
        String expiresIn = args.getString("expires_in");
        loginInfo2.expires_in = parseExpiresAt(expiresIn);
        loginInfo2.openid = args.getString("openid");

        tencent.setOpenId(loginInfo2.openid);
        tencent.setAccessToken(loginInfo2.access_token, expiresIn);
    }

    public void saveUserInfo(JSONObject args) throws JSONException {
        // Finishes only while a callback is pending; with no login info, the code is -1002.
        if (current.callback != null) {
            if (loginInfo2 != null) {
                loginInfo2.nickname = args.getString("nickname");
                loginInfo2.avatar = args.getString("figureurl_qq_2");
            }

            finish(loginInfo2,
                    loginInfo2 != null ? 0 : -1002);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with request code 10100 and result code 11101 is also handed to
        // handleResultData; every result then goes to onActivityResultData.
        if (requestCode == 10100) {
            if (resultCode == 11101) {
                Tencent.handleResultData(data, this);
            }
        }

        Tencent.onActivityResultData(requestCode, resultCode, data, this);
    }

    @Override
    public void onDestroy() {
        // The cached image file is removed before the base class recycles the bitmap and clears
        // the request.
        if (imagePath != null) {
            new File(imagePath).delete();
        }

        super.onDestroy();
    }

    public static boolean isQqInstalled(Context ctx) {
        return isAppInstalled(ctx, "com.tencent.mobileqq");
    }
}

// Stand-in for the Tencent QQ open SDK (com.tencent.tauth.Tencent), which no registry serves.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.share.QQShare;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * Login and share through QQ. The stand-in has no QQ client to switch to: a login signs in the
 * user this app id has on this device (its openid is derived from the app id and the package) with
 * a fresh token, a share is checked and accepted, and each answer reaches the listener later on the
 * main thread, as it would after the switch back from QQ.
 */
public class Tencent {
    private static final String EXPIRES_IN = "7776000";

    private final QQToken token;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Tencent(String appId, Context context) {
        this.token = new QQToken(appId);
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final String openId = md5(token.getAppId() + "/" + context.getPackageName());
        final String accessToken = md5(openId + "/" + scope + "/" + System.nanoTime());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject answer = new JSONObject();
                    answer.put("ret", 0);
                    answer.put("openid", openId);
                    answer.put("access_token", accessToken);
                    answer.put("expires_in", EXPIRES_IN);
                    listener.onComplete(answer);
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage(), null));
                }
            }
        });
        return 0;
    }

    /**
     * A share needs its link (default type) or its image (image type), as QQ's share page does.
     */
    public void shareToQQ(Activity activity, final Bundle params, final IUiListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean image = params.getInt("req_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
                        == QQShare.SHARE_TO_QQ_TYPE_IMAGE;
                boolean complete = image
                        ? params.getString("imageLocalUrl") != null || params.getString("imageUrl") != null
                        : params.getString("targetUrl") != null;
                if (!complete) {
                    listener.onError(new UiError(-6, "share params incomplete", null));
                    return;
                }
                try {
                    listener.onComplete(new JSONObject().put("ret", 0));
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage(), null));
                }
            }
        });
    }

    /**
     * The stand-in answers directly, never through an activity result, so there is nothing here.
     */
    public static void handleResultData(Intent data, IUiListener listener) {
    }

    /**
     * See handleResultData: no activity result belongs to the stand-in.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
            IUiListener listener) {
        return false;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.ROOT, "%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Drives WeChat login and sharing through the WeChat SDK and two HTTP calls. onStart registers the
 * app. With no share content it sends an auth request; otherwise it runs ShareTask. Intents
 * delivered through onNewIntent are handed to the SDK, which calls back into onResp. A successful
 * auth response starts a code-for-token request (LoginCallback), which chains the profile request
 * (UserInfoCallback). The state field records the phase, and at most one HTTP request is held for
 * cancelling.
 */
package com.teldalin.athena.social.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.teldalin.athena.http.HttpRequest;
import com.teldalin.athena.http.bean.HttpParam;
import com.teldalin.athena.social.ShareUtil;
import com.teldalin.athena.social.bean.SLoginInfo;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

public final class WeChatAuthHelper extends AuthHelper implements IWXAPIEventHandler {

    /**
     * Created in onStart and cleared in onDestroy, so calls made outside that span find it null.
     */
    IWXAPI api;
    /**
     * The single in-flight HTTP request; the result callbacks clear it and cancelRequest cancels
     * it.
     */
    HttpRequest request;
    /**
     * Filled by LoginCallback and completed with profile data by UserInfoCallback before it is
     * reported.
     */
    SLoginInfo loginInfo;
    private AsyncTask shareTask;

    public WeChatAuthHelper(Activity activity) {
        super(activity);
    }

    @Override
    protected void onStart() {
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), ShareUtil.weChatAppId);
        api.registerApp(ShareUtil.weChatAppId);
        // The presence of share content picks the flow: sharing instead of logging in.
        if (current.shareInfo == null) {
            sendAuthRequest();
        } else {
            shareToWeChat();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The SDK parses the intent and calls onReq or onResp on this helper.
        api.handleIntent(intent, this);
    }

    public void sendAuthRequest() {
        state = 256; // login requested
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wx_login_state";
        api.sendReq(req);
    }

    public void shareToWeChat() {
        state = 258; // share requested
        shareTask = new ShareTask(this).execute();
    }

    public void requestUserInfo() {
        // Any earlier request is cancelled first, so only one callback can still reach this
        // helper.
        cancelRequest();
        // Needs the access token and openid that LoginCallback stored just before calling this.
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + loginInfo.access_token + "&openid=" + loginInfo.openid;
        request = new HttpRequest<>(new HttpParam(url), Map.class, new UserInfoCallback(this));
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // the second dismiss in a row leaves the activity
        if (state == 259) {
            activity.onBackPressed();
        } else {
            state = 259;
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the request, detaching the API and interrupting the share task stop any
        // callback or send from reaching this helper after it is destroyed.
        cancelRequest();
        if (api != null) {
            api.detach();
            api = null;
        }
        if (shareTask != null) {
            shareTask.cancel(true);
            shareTask = null;
        }
        super.onDestroy();
    }

    private void cancelRequest() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    @Override
    public void onReq(BaseReq req) {}

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == 0) {
            if (resp instanceof SendAuth.Resp) {
                SendAuth.Resp r = (SendAuth.Resp) resp;
                // The authorization code from the response is exchanged for an access token using
                // the app id and secret.
                String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + ShareUtil.weChatAppId + "&secret=" +
                        ShareUtil.weChatAppSecret + "&code=" + r.code + "&grant_type=authorization_code";
                cancelRequest();
                request = new HttpRequest<>(new HttpParam(url), SLoginInfo.class, new LoginCallback(this));
            } else {
                // Any other successful response, such as a finished share, completes the flow with
                // the response and code 0.
                finish(resp, 0);
            }
        } else {
            // -1002: cancelled by the user, -1001: failed
            resp.errCode = resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? -1002 : -1001;
            finish(null, resp.errCode);
        }
        // Every response, success or failure, resets the phase to 0.
        state = 0;
    }

    public static boolean isWeChatInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mm");
    }

    /**
     * Shrinks a bitmap to about 32768 pixels, keeping its aspect ratio, and recycles the input
     * when it does so; smaller bitmaps come back unchanged.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w * h > 32768) { // shrink to at most 32768 pixels
            // The factor is the square root so that both sides shrink equally: 400x300 is 120000
            // pixels, giving a factor of about 0.523 and roughly 209x157.
            float sf = (float) Math.sqrt(32768f / (w * h));
            Matrix matrix = new Matrix();
            matrix.setScale(sf, sf);
            Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
            bitmap.recycle();
            return resizedBitmap;
        }
        return bitmap;
    }
}

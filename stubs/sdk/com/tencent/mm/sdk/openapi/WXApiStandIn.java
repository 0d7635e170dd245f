// Stand-in for the old WeChat open SDK's IWXAPI implementation, which no registry serves. There is
// no WeChat client to switch to: WeChat's part (the user agrees, the message is sent) is taken as
// done, and its reply goes back the way WeChat sends it, as an Intent to <package>.wxapi.WXEntryActivity.
// A sign-in code comes from WeChat's server (the stub news server's stand-in of it, see README).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

final class WXApiStandIn implements IWXAPI {
    private static final String EXTRA_TYPE = "wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "wxapi_errcode";
    private static final String EXTRA_TRANSACTION = "wxapi_transaction";
    private static final String EXTRA_CODE = "wxapi_sendauth_code";
    private static final String EXTRA_STATE = "wxapi_sendauth_state";

    private final Context context;
    private String appId;
    private boolean detached;

    WXApiStandIn(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return !detached;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (detached) {
            return false;
        }
        final Intent reply = new Intent()
                .setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(EXTRA_TYPE, req.getType())
                .putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK)
                .putExtra(EXTRA_TRANSACTION, req.transaction);
        if (req instanceof SendAuth.Req) {
            reply.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
            // WeChat asks its server for a one-time code for this app and the account signed in on
            // the device.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String code = requestCode();
                    if (code != null) {
                        reply.putExtra(EXTRA_CODE, code);
                    } else {
                        reply.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_AUTH_DENIED);
                    }
                    deliver(reply);
                }
            }).start();
        } else {
            deliver(reply);
        }
        // True for any request while attached; the WeChat SDK returns false when WeChat is not
        // installed or req.checkArgs() fails.
        return true;
    }

    private void deliver(final Intent reply) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                context.startActivity(reply);
            }
        });
    }

    private String requestCode() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    "https://api.weixin.qq.com/standin/wechat/authorize?appid=" + URLEncoder.encode(appId, "UTF-8"))
                    .openConnection();
            connection.setRequestMethod("POST");
            InputStream in = connection.getInputStream();
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
            return new JSONObject(body).getString("code");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (detached || intent == null || !intent.hasExtra(EXTRA_TYPE)) {
            return false;
        }
        BaseResp resp;
        if (intent.getIntExtra(EXTRA_TYPE, 0) == 1) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = intent.getStringExtra(EXTRA_CODE);
            auth.state = intent.getStringExtra(EXTRA_STATE);
            resp = auth;
        } else {
            resp = new SendMessageToWX.Resp();
        }
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        // Only onResp is ever called here; the WeChat SDK also passes requests that WeChat starts,
        // such as ShowMessageFromWX.Req, to onReq.
        handler.onResp(resp);
        return true;
    }

    @Override
    public void detach() {
        detached = true;
    }
}

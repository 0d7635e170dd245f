// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk.openapi.IWXAPI), which no registry
// serves.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /**
     * Sends a request to WeChat; the reply comes back later as an Intent to the app's
     * .wxapi.WXEntryActivity, which passes it to handleIntent.
     */
    boolean sendReq(BaseReq req);

    /**
     * Reads a WeChat reply out of the Intent and hands it to handler.onResp; false when the
     * Intent holds none.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    void detach();
}

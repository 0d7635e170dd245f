// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk.openapi.WXAPIFactory), which no
// registry serves.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApiStandIn(context, appId);
    }
}

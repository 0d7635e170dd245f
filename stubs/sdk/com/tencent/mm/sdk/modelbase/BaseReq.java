// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk.modelbase.BaseReq), which no registry
// serves.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    /**
     * The command: 1 sign-in (SendAuth), 2 message (SendMessageToWX).
     */
    public abstract int getType();
}

// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk.PushMessageReceiver), which no
// registry serves: the SDK's broadcasts (action RECEIVE_MESSAGE) are turned into the callbacks.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    static final int KIND_REGISTER = 1;
    static final int KIND_PASS_THROUGH = 2;
    static final int KIND_CLICKED = 3;

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    /**
     * Never called by this stub's onReceive; MiPush calls it when a notification message arrives
     * on the device.
     */
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (intent.getIntExtra("kind", 0)) {
            case KIND_REGISTER:
                MiPushCommandMessage command = new MiPushCommandMessage("register", 0,
                        intent.getStringExtra("regId"));
                onCommandResult(context, command);
                onReceiveRegisterResult(context, command);
                break;
            case KIND_PASS_THROUGH:
                onReceivePassThroughMessage(context, new MiPushMessage(
                        intent.getStringExtra("messageId"), intent.getStringExtra("content"), true));
                break;
            case KIND_CLICKED:
                onNotificationMessageClicked(context, new MiPushMessage(
                        intent.getStringExtra("messageId"), intent.getStringExtra("content"), false));
                break;
            default:
                break;
        }
    }
}

/*
 * Broadcast receiver for the Getui channel: it ignores broadcasts when the device uses the other
 * channel, handles only action 10001, sends a feedback receipt for the task and message ids, and
 * passes the payload text to PushDispatcher.
 */
package com.teldalin.athena.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.teldalin.athena.util.Logger;
import com.igexin.sdk.PushManager;

public class GTPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug(getClass(), "intent=" + intent.toString());
        // On Xiaomi devices PushHelper routes pushes through MiPush, so this receiver does nothing
        // there.
        if (PushHelper.isGetuiChannel()) {
            Bundle bundle = intent.getExtras();
            Logger.debug(getClass(), "onReceive() action=" + bundle.getInt("action"));

            switch (bundle.getInt("action")) {
                case 10001:
                    // 获取透传数据
                    byte[] payload = bundle.getByteArray("payload");

                    String taskid = bundle.getString("taskid");
                    String messageid = bundle.getString("messageid");

                    // 第三方回执调用接口
                    boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                    Logger.debug(getClass(), "第三方回执接口调用" + (result ? "成功" : "失败"));

                    if (payload != null) {
                        // Decoded with the platform default charset.
                        String content = new String(payload);
                        // false: the payload opens its target activity at once instead of posting
                        // a notification.
                        PushDispatcher.handlePushMessage(context, content, false);
                        Logger.debug(getClass(), "receiver payload: " + content + " taskid: " + taskid + " messageid: " + messageid);
                    }
                    break;

                default:
                    break;
            }
        }
    }
}

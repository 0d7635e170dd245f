/*
 * MiPush receiver that feeds message text to PushDispatcher and reapplies the stored push tag once
 * registration reports back; the other callbacks only log.
 */
package com.teldalin.athena.push;

import android.content.Context;

import com.teldalin.athena.prefs.TestPrefs;
import com.teldalin.athena.util.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class XMPushReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // true: the dispatcher posts a notification or dialog instead of opening the target
        // directly.
        PushDispatcher.handlePushMessage(context, message.c(), true);
        Logger.debug(getClass(), "onReceivePassThroughMessage= " + message.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Logger.debug(getClass(), "onNotificationMessageClicked= " + message.toString());
        // false: the target activity is started directly.
        PushDispatcher.handlePushMessage(context, message.c(), false);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Logger.debug(getClass(), "onNotificationMessageArrived= " + message.toString());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage commandMessage) {
        Logger.debug(getClass(), "onCommandResult= " + commandMessage.toString());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage commandMessage) {
        Logger.debug(getClass(), "onReceiveRegisterResult= " + commandMessage.toString());
        // setPushTag stores a non-empty tag only in test mode.
        String pushTag = TestPrefs.getPushTag(context);
        if (TestPrefs.getDebugMode(context)) {
            // Debug mode reapplies the tag through MiPushClient.b, as setPushTag does in test
            // mode.
            if (pushTag.length() != 0) {
                MiPushClient.b(context, pushTag, null);
            }
        } else {
            // Outside debug mode a leftover tag goes to MiPushClient.c, the same call setPushTag
            // makes when not testing, and is then cleared so later registrations skip it.
            if (pushTag.length() != 0) {
                MiPushClient.c(context, pushTag, null);
                TestPrefs.setPushTag(context, "");
            }
        }
    }
}

/*
 * Receives Xiaomi MiPush callbacks through the SDK's receiver base class. Pass-through messages
 * and clicked notifications both feed the same message value to PushPayloadHandler, with true for
 * pass-through and false for clicks; command results and arrived notifications are only logged.
 * When a register result arrives and AppFlags.keepPushTag is off, a non-empty saved push tag is
 * given to the SDK call and then erased from preferences.
 */
package com.teldalin.vulcan.push;

import android.content.Context;
import android.util.Log;

import com.teldalin.vulcan.app.PreferenceStore;
import com.teldalin.vulcan.util.AppFlags;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

public class XMPushReceiver extends com.xiaomi.mipush.sdk.PushMessageReceiver {

    final static String TAG = "XMPushReceiver";

    // 接收服务器发送的透传消息
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message){
        PushPayloadHandler.handle(context,message.c(), true);
        Log.i(TAG, "onReceivePassThroughMessage= " + message.toString());
    }

    // 接收服务器发送的命令消息执行结果
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage commandResult){
        Log.d(TAG,"onCommandResult= " + commandResult.toString());
    }

    // 接收客户端消息被用户点击
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message){
        Log.i(TAG,"onNotificationMessageClicked= " + message.toString());
        PushPayloadHandler.handle(context,message.c(), false);
    }

    // 接收服务器发送的通知消息
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message){
        Log.i(TAG,"onNotificationMessageArrived= " + message.toString());
    }

    // 接收注册结果
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message){
        Log.d(TAG,"onReceiveRegisterResult= " + message.toString());
        if(!AppFlags.keepPushTag) {
            String pushTag = PreferenceStore.getPushTag(context);
            if (pushTag.length() != 0) {
                com.xiaomi.mipush.sdk.a_2.a(context,pushTag,
                    null);
                // Erased without checking any result, unlike PushMessageReceiver, which forgets
                // the tag only when setTag returns 0.
                PreferenceStore.setPushTag(context,"");
            }
        }

    }


}

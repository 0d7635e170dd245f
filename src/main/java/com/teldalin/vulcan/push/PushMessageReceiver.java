/*
 * Handles igexin push SDK broadcasts, but only while push is enabled in PreferenceStore and
 * PushGate is open. Action 10001 carries pass-through data: the task and message ids are
 * acknowledged to the SDK with code 90001, then the payload bytes are turned into a string and
 * given to PushPayloadHandler. Action 10002 replaces the push tags with one empty-named tag when a
 * tag is saved and AppFlags.keepPushTag is off.
 */
package com.teldalin.vulcan.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.teldalin.vulcan.app.PreferenceStore;
import com.teldalin.vulcan.util.AppFlags;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;

public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("PushMessageReceiver", "intent=" + intent.toString());
        // Both checks come before the extras are read, so while either is off every action is
        // dropped, tag cleanup included.
        if( (!PreferenceStore.isPushEnabled(context)) || (!PushGate.isOpen())
            ) {
            return;
        }
        Bundle bundle = intent.getExtras();
        int action = bundle.getInt("action");
        Log.d("PushMessageReceiver", "onReceive() action=" + action);
        switch (action) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");

                // 第三方回执调用接口
                boolean result = PushManager.getInstance().sendFeedbackMessage(
                        context, taskid, messageid, 90001);
                Log.d("PushMessageReceiver", "第三方回执接口调用" + (result ? "成功" : "失败"));

                // The receipt is sent even when no payload came; only the handling needs data.
                if (payload != null) {
                    String data = new String(payload);
                    PushPayloadHandler.handle(context, data, true);
                    Log.d("PushMessageReceiver", "receiver payload: " + data + " taskid: "
                            + taskid + " messageid: " + messageid);
                }

                break;

            case 10002:
                // 清除已保存的推送标签
                if(!AppFlags.keepPushTag
                    && PreferenceStore.getPushTag(context).length() != 0) {
                    Tag tag = new Tag();
                    tag.setName("");
                    // Only a 0 return forgets the saved tag; any other result keeps it, so the
                    // next 10002 broadcast tries again.
                    if ( 0 == PushManager.getInstance().setTag(context,new Tag[]{tag})){
                        PreferenceStore.setPushTag(context,"");
                    }
                }
                break;
            default:
                break;
        }
    }

}

// Stand-in only (not part of the Getui SDK, which no registry serves): the Getui server's side of
// a pass-through message. It delivers the message as the SDK does, a broadcast with action 10001,
// payload, taskid and messageid, to the app's receiver (GTPushReceiver in the manifest).
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;

public final class StandInPushServer {
    public static final String ACTION = "com.igexin.sdk.action.PUSH_MESSAGE";

    private static int nextMessage = 0;

    private StandInPushServer() {
    }

    /**
     * False, and nothing is delivered, while the client is not started or push is turned off.
     */
    public static boolean send(Context context, String payload) {
        PushManager manager = PushManager.getInstance();
        String taskid;
        String messageid;
        synchronized (manager) {
            if (!manager.isReceiving(context)) {
                return false;
            }
            nextMessage++;
            taskid = "task" + nextMessage;
            messageid = manager.getClientid(context) + "-" + nextMessage;
            manager.unacknowledged.add(taskid + "/" + messageid);
        }
        Intent intent = new Intent(ACTION)
                .setPackage(context.getPackageName())
                .putExtra("action", 10001)
                .putExtra("payload", payload.getBytes(StandardCharsets.UTF_8))
                .putExtra("taskid", taskid)
                .putExtra("messageid", messageid);
        context.sendBroadcast(intent);
        return true;
    }
}

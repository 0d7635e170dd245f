// Stand-in only (not part of the Xiaomi MiPush SDK, which no registry serves): the MiPush server's
// side. It hands a message to the registered app as the SDK does, a broadcast to the app's
// PushMessageReceiver (XMPushReceiver in the manifest).
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

public final class StandInPushServer {
    private static int nextMessage = 0;

    private StandInPushServer() {
    }

    /**
     * passThrough: a pass-through message for the app; otherwise a notification message that the
     * SDK showed and the user tapped. False, and nothing is delivered, while the app is not
     * registered.
     */
    public static synchronized boolean send(Context context, String content, boolean passThrough) {
        if (MiPushClient.g(context) == null) {
            return false;
        }
        nextMessage++;
        MiPushClient.deliver(context, new Intent()
                .putExtra("kind", passThrough ? PushMessageReceiver.KIND_PASS_THROUGH
                        : PushMessageReceiver.KIND_CLICKED)
                .putExtra("messageId", "msg" + nextMessage)
                .putExtra("content", content));
        return true;
    }
}

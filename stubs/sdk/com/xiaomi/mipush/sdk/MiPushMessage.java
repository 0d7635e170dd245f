// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk.MiPushMessage), which no registry
// serves. c() is the shortened name under which the app reads the message content.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private final String messageId;
    private final String content;
    private final boolean passThrough;

    MiPushMessage(String messageId, String content, boolean passThrough) {
        this.messageId = messageId;
        this.content = content;
        this.passThrough = passThrough;
    }

    /**
     * The message content.
     */
    public String c() {
        return content;
    }

    @Override
    public String toString() {
        return "MiPushMessage{messageId=" + messageId + ", passThrough=" + passThrough
                + ", content=" + content + "}";
    }
}

// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk.MiPushCommandMessage), which no
// registry serves.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * No getters here; MiPush's class exposes command and result code.
 */
public class MiPushCommandMessage implements Serializable {
    private final String command;
    private final long resultCode;
    private final String argument;

    MiPushCommandMessage(String command, long resultCode, String argument) {
        this.command = command;
        this.resultCode = resultCode;
        this.argument = argument;
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command=" + command + ", resultCode=" + resultCode
                + ", argument=" + argument + "}";
    }
}

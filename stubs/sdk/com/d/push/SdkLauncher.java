// Stand-in for the push SDK starter com.d.push.SdkLauncher (called by com.c.init.Bootstrap), which
// no registry serves. It records the start; the SDK itself is not here.
package com.d.push;

import android.content.Context;

public final class SdkLauncher {
    private static boolean initialized;
    private static String token;
    private static String userId;

    private SdkLauncher() {
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized void init(Context context, String token, String userId) {
        SdkLauncher.token = token;
        SdkLauncher.userId = userId;
        initialized = true;
    }
}

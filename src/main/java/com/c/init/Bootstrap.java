/*
 * Initializes the push SDK once, calling SdkLauncher.init with the context, token and user id only
 * when SdkLauncher.isInitialized() returns false.
 */
package com.c.init;

import android.content.Context;

import com.d.push.SdkLauncher;

public class Bootstrap {
    public static void start(Context context, String token, String userId) {
        if (!SdkLauncher.isInitialized()) {
            SdkLauncher.init(context, token, userId);
        }
    }
}

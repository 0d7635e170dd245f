// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk.MiPushClient), which no registry
// serves. The app calls it under shortened names; each is declared as called, with the job its
// callers give it (PushHelper, XMPushReceiver). The registration is kept on the device.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public abstract class MiPushClient {

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mipush_standin", Context.MODE_PRIVATE);
    }

    /**
     * Registers the app (push on); the registration result, with its id, goes to the app's
     * receiver.
     */
    public static void a(Context context, String appId, String appKey) {
        SharedPreferences prefs = prefs(context);
        String regId = prefs.getString("regId", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
        }
        prefs.edit().putString("regId", regId).putString("appId", appId)
                .putBoolean("registered", true).commit();
        deliver(context, new Intent().putExtra("kind", PushMessageReceiver.KIND_REGISTER)
                .putExtra("regId", regId));
    }

    /**
     * Adds a tag (the test tag in debug mode).
     */
    public static void b(Context context, String tag, String category) {
        Set<String> tags = new HashSet<String>(prefs(context).getStringSet("tags", new HashSet<String>()));
        tags.add(tag);
        prefs(context).edit().putStringSet("tags", tags).commit();
    }

    /**
     * Removes a tag.
     */
    public static void c(Context context, String tag, String category) {
        Set<String> tags = new HashSet<String>(prefs(context).getStringSet("tags", new HashSet<String>()));
        tags.remove(tag);
        prefs(context).edit().putStringSet("tags", tags).commit();
    }

    /**
     * Unregisters the app (push off): nothing is delivered until the next registration.
     */
    public static void e(Context context) {
        prefs(context).edit().putBoolean("registered", false).commit();
    }

    /**
     * The registration id, or null while the app is not registered.
     */
    public static String g(Context context) {
        SharedPreferences prefs = prefs(context);
        return prefs.getBoolean("registered", false) ? prefs.getString("regId", null) : null;
    }

    static void deliver(Context context, Intent intent) {
        intent.setAction(PushMessageReceiver.ACTION).setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}

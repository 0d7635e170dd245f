// Stand-in for the Getui push SDK (com.igexin.sdk.PushManager), which no registry serves. The
// client id and the on/off switch are kept on the device, as the SDK keeps them; messages come
// from StandInPushServer.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PushManager {
    private static final PushManager instance = new PushManager();

    private boolean initialized;
    private final Set<String> tags = new HashSet<String>();
    /**
     * "taskid/messageid" of the messages delivered and not yet acknowledged.
     */
    final Set<String> unacknowledged = new HashSet<String>();

    public static PushManager getInstance() {
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("getui_standin", Context.MODE_PRIVATE);
    }

    /**
     * Starts the client; the first start registers the device and gets its client id.
     */
    public synchronized void initialize(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getString("clientid", null) == null) {
            prefs.edit().putString("clientid", UUID.randomUUID().toString().replace("-", "")).commit();
        }
        initialized = true;
    }

    /**
     * Null until the client has been started.
     */
    public synchronized String getClientid(Context context) {
        return initialized ? prefs(context).getString("clientid", null) : null;
    }

    public void turnOnPush(Context context) {
        prefs(context).edit().putBoolean("pushOn", true).commit();
    }

    public void turnOffPush(Context context) {
        prefs(context).edit().putBoolean("pushOn", false).commit();
    }

    /**
     * 0 when the tags were set.
     */
    public synchronized int setTag(Context context, Tag[] newTags) {
        tags.clear();
        for (Tag tag : newTags) {
            tags.add(tag.getName());
        }
        return 0;
    }

    /**
     * Acknowledges a delivered message once; false for a message that was not delivered or was
     * already acknowledged.
     */
    public synchronized boolean sendFeedbackMessage(Context context, String taskid, String messageid,
            int actionid) {
        return unacknowledged.remove(taskid + "/" + messageid);
    }

    synchronized boolean isReceiving(Context context) {
        return initialized && prefs(context).getBoolean("pushOn", true);
    }
}

/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), which no public
 * registry serves. Only the members the app calls. The real agent counts the event and uploads it
 * to Umeng; this one has no analytics service behind it and only records the event in the log.
 * The app's own event log (athena.analytics.EventTracker) is called next to it and keeps working.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", "event " + eventId + " from " + context.getClass().getName()
                + "; no analytics service in this build");
    }
}

/*
 * Process-wide static registry. It holds the current Activity through a weak reference, plus
 * screen scale factors, version code, retry count and debug and logout flags. It also holds the
 * Activity class registered for each screen role.
 */
package com.teldalin.athena.config;

import android.app.Activity;

import java.lang.ref.WeakReference;

public abstract class ActivityRouter {
    /**
     * A weak reference, so the registry does not keep an Activity alive; the garbage collector may
     * clear it at any time.
     */
    private static WeakReference<Activity> activityRef;
    // System level config
    public static double scaleX = 0.0D;
    public static double scaleY = 0.0D;
    public static int versionCode = 0;
    public static int retryCount = 0;
    public static boolean debugMode = false;
    public static boolean loggedOut = false;

    /**
     * Each call replaces the previous reference; nothing here follows lifecycle, so callers must
     * set it again whenever the current Activity changes.
     */
    public static void setCurrentActivity(Activity currentActivity) {
        ActivityRouter.activityRef = new WeakReference<>(currentActivity);
    }

    /**
     * Returns null both before the first setCurrentActivity call and after the Activity has been
     * collected, so callers must check for null.
     */
    public static Activity getCurrentActivity() {
        return ActivityRouter.activityRef != null ? ActivityRouter.activityRef.get() : null;
    }

    // All activity-related stuff
    public static Class<? extends Activity> mainActivityClass = null;
    public static Class<? extends Activity> loginActivityClass = null;
    public static Class<? extends Activity>[] tabActivityClasses = null;
    public static Class<? extends Activity> detailActivityClass = null;
    public static Class<? extends Activity> videoActivityClass = null;
    public static Class<? extends Activity> webActivityClass = null;
    public static Class<? extends Activity> searchActivityClass = null;
    public static Class<? extends Activity> settingsActivityClass = null;
    public static Class<? extends Activity> profileActivityClass = null;
    public static Class<? extends Activity> splashActivityClass = null;
    public static Class<? extends Activity> homeActivityClass = null;
}

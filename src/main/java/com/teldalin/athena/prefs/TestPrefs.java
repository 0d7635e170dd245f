/*
 * Getters and setters for test and debug switches in the "pref_test" preferences file, which the
 * legacy migrator neither reads nor deletes. Each method passes the PREF file name and one key to
 * PrefsHelper. Unset values fall back to these defaults: domain index 0, custom IP null, push tag
 * empty, log level 0 and every boolean false.
 */
package com.teldalin.athena.prefs;

import android.content.Context;

public class TestPrefs {

    private static final String KEY_DOMAIN_INDEX = "domainIndex";
    private static final String KEY_CUSTOM_IP = "customIP";
    private static final String KEY_PUSH_TEST = "pushTest";
    private static final String KEY_PUSH_TAG = "pushTag";
    private static final String KEY_DEBUG = "debugMode";
    private static final String KEY_DEBUG_FEED = "debugFeed";
    private static final String KEY_DEBUG_DETAILS = "debugDetails";
    private static final String KEY_SUPER_USER = "superUser";
    private static final String KEY_LOG_LEVEL = "logLevel";

    /**
     * The single file name shared by every accessor in this class.
     */
    private static final String PREF = "pref_test";

    public static int getDomainIndex(Context context) {
        // Returns index 0 when no domain has been chosen.
        return PrefsHelper.getInt2(context, PREF, KEY_DOMAIN_INDEX, 0);
    }

    public static void setDomainIndex(Context context, int domainIndex) {
        PrefsHelper.putInt2(context, PREF, KEY_DOMAIN_INDEX, domainIndex);
    }

    public static String getCustomIp(Context context) {
        // Returns null when no custom IP has been stored, unlike getPushTag, which returns an
        // empty string.
        return PrefsHelper.getString2(context, PREF, KEY_CUSTOM_IP, null);
    }

    public static void setCustomIp(Context context, String ip) {
        // Storing null removes the entry, so the next read returns null again.
        PrefsHelper.putString2(context, PREF, KEY_CUSTOM_IP, ip);
    }

    public static boolean getPushTest(Context context) {
        // Off unless it has been set to true.
        return PrefsHelper.getBoolean2(context, PREF, KEY_PUSH_TEST, false);
    }

    public static void setPushTest(Context context, boolean enabled) {
        PrefsHelper.putBoolean2(context, PREF, KEY_PUSH_TEST, enabled);
    }

    public static String getPushTag(Context context) {
        // Returns an empty string rather than null when no tag has been stored.
        return PrefsHelper.getString2(context, PREF, KEY_PUSH_TAG, "");
    }

    public static void setPushTag(Context context, String tag) {
        PrefsHelper.putString2(context, PREF, KEY_PUSH_TAG, tag);
    }

    public static boolean getDebugMode(Context context) {
        // Debug mode stays off until set.
        return PrefsHelper.getBoolean2(context, PREF, KEY_DEBUG, false);
    }

    public static void setDebugMode(Context context, boolean enabled) {
        PrefsHelper.putBoolean2(context, PREF, KEY_DEBUG, enabled);
    }

    public static boolean getDebugFeed(Context context) {
        return PrefsHelper.getBoolean2(context, PREF, KEY_DEBUG_FEED, false);
    }

    public static void setDebugFeed(Context context, boolean enabled) {
        PrefsHelper.putBoolean2(context, PREF, KEY_DEBUG_FEED, enabled);
    }

    public static boolean getDebugDetails(Context context) {
        return PrefsHelper.getBoolean2(context, PREF, KEY_DEBUG_DETAILS, false);
    }

    public static void setDebugDetails(Context context, boolean enabled) {
        PrefsHelper.putBoolean2(context, PREF, KEY_DEBUG_DETAILS, enabled);
    }

    public static boolean getSuperUser(Context context) {
        // Returns false until it is explicitly enabled.
        return PrefsHelper.getBoolean2(context, PREF, KEY_SUPER_USER, false);
    }

    public static void setSuperUser(Context context, boolean enabled) {
        PrefsHelper.putBoolean2(context, PREF, KEY_SUPER_USER, enabled);
    }

    public static int getLogLevel(Context context) {
        // Returns level 0 when no log level has been stored.
        return PrefsHelper.getInt2(context, PREF, KEY_LOG_LEVEL, 0);
    }

    public static void setLogLevel(Context context, int level) {
        PrefsHelper.putInt2(context, PREF, KEY_LOG_LEVEL, level);
    }
}

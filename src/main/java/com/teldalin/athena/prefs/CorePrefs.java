/*
 * Typed getters and setters for values kept in the "pref_core" preferences file, each call going
 * through PrefsHelper with a fixed key and a default for unset values.
 */
package com.teldalin.athena.prefs;

import android.content.Context;

public abstract class CorePrefs {

    /**
     * Same key name that LegacyPrefsMigrator reads from "pref_user" before copying the value here.
     */
    static final String KEY_DEVICEID = "deviceId";
    static final String KEY_UPDATED_VERSION = "updatedVersion";
    static final String KEY_LATITUDE = "latitude";
    static final String KEY_LONGITUDE = "longitude";
    static final String KEY_SKIPPED_VERSION = "skippedVersion";
    static final String KEY_UPDATE_TIMESTAMP = "updateTimestamp";
    static final String KEY_APP_THEME = "appTheme";

    public static String getDeviceId(Context context) {
        // Returns null until a device id has been stored.
        return PrefsHelper.getString2(context, "pref_core", KEY_DEVICEID, null);
    }

    public static void setDeviceId(Context context, String deviceId) {
        PrefsHelper.putString2(context, "pref_core", KEY_DEVICEID, deviceId);
    }

    public static void setUpdatedVersion(Context context, String updatedVersion) {
        PrefsHelper.putString2(context, "pref_core", KEY_UPDATED_VERSION, updatedVersion);
    }

    public static double getLatitude(Context context) {
        // SharedPreferences has no double type, so coordinates are stored as text and parsed here.
        // For example, 39.9 is saved as "39.9" and read back as 39.9. When unset, "0" yields 0.0.
        // A stored string that is not a number makes Double.valueOf throw NumberFormatException.
        return Double.valueOf(PrefsHelper.getString2(context, "pref_core", KEY_LATITUDE, "0"));
    }

    public static void setLatitude(Context context, double latitude) {
        // String.valueOf gives the text that getLatitude parses back.
        PrefsHelper.putString2(context, "pref_core", KEY_LATITUDE, String.valueOf(latitude));
    }

    public static double getLongitude(Context context) {
        return Double.valueOf(PrefsHelper.getString2(context, "pref_core", KEY_LONGITUDE, "0"));
    }

    public static void setLongitude(Context context, double longitude) {
        PrefsHelper.putString2(context, "pref_core", KEY_LONGITUDE, String.valueOf(longitude));
    }

    public static void setSkippedVersion(Context context, String skippedVersion) {
        PrefsHelper.putString2(context, "pref_core", KEY_SKIPPED_VERSION, skippedVersion);
    }

    public static String getSkippedVersion(Context context) {
        // Defaults to an empty string rather than null, so callers can compare without a null
        // check.
        return PrefsHelper.getString2(context, "pref_core", KEY_SKIPPED_VERSION, "");
    }

    public static void setUpdateTimestamp(Context context, long timestamp) {
        PrefsHelper.putLong2(context, "pref_core", KEY_UPDATE_TIMESTAMP, timestamp);
    }

    public static long getUpdateTimestamp(Context context) {
        // Returns 0 when no timestamp has been stored.
        return PrefsHelper.getLong2(context, "pref_core", KEY_UPDATE_TIMESTAMP, 0L);
    }

    public static void setAppTheme(Context context, int theme) {
        PrefsHelper.putInt2(context, "pref_core", KEY_APP_THEME, theme);
    }

    public static int getAppTheme(Context context) {
        // Returns 0 when no theme has been set.
        return PrefsHelper.getInt2(context, "pref_core", KEY_APP_THEME, 0);
    }
}

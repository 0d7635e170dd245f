/*
 * Reads and writes single typed values in named, app-private SharedPreferences files. The other
 * prefs classes in this package route all their storage through it. Each call looks up the file by
 * name, and each write opens an editor, sets one key and commits.
 */
package com.teldalin.athena.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PrefsHelper {

    public static void putString2(Context context, String fileId, String key, String value) {
        // commit writes to disk synchronously before returning. Passing a null value removes the
        // key, so a later read returns the default.
        context.getSharedPreferences(fileId, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getString2(Context context, String fileId, String key, String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(fileId, Context.MODE_PRIVATE);
        // Returns defaultValue when the key is absent. Typed getters throw ClassCastException if
        // the key holds a value of another type.
        return preferences.getString(key, defaultValue);
    }

    public static void putLong2(Context context, String fileId, String key, long value) {
        context.getSharedPreferences(fileId, Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    public static long getLong2(Context context, String fileId, String key, long defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(fileId, Context.MODE_PRIVATE);
        return preferences.getLong(key, defaultValue);
    }

    public static void putInt2(Context context, String fileId, String key, int value) {
        context.getSharedPreferences(fileId, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static int getInt2(Context context, String fileId, String key, int defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(fileId, Context.MODE_PRIVATE);
        return preferences.getInt(key, defaultValue);
    }

    public static void putBoolean2(Context context, String fileId, String key, boolean value) {
        context.getSharedPreferences(fileId, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean2(Context context, String fileId, String key, boolean defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(fileId, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defaultValue);
    }

    public static void remove2(Context context, String file, String key) {
        // Removing a key that is not present leaves the file unchanged.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().remove(key).commit();
    }
}

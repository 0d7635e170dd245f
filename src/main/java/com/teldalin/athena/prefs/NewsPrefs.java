/*
 * Typed getters and setters for news reading settings in the "pref_news" preferences file, each
 * routed through PrefsHelper with a fixed key. LegacyPrefsMigrator fills these keys from older
 * files through the setters.
 */
package com.teldalin.athena.prefs;

import android.content.Context;

public abstract class NewsPrefs {
    static final String KEY_CHANNEL_VERSION = "channelVersion";
    static final String KEY_NEWS_TEXT_SIZE = "newsTextSize";
    static final String KEY_PUSH_ENABLED = "pushEnabled";
    /**
     * Stored under "bigPictureMode", while the migrator reads the old value from "imageLargeMode"
     * in "pref_read".
     */
    static final String KEY_IMAGE_LARGE_MODE = "bigPictureMode";
    static final String KEY_BLACKLIST_TIME = "blacklistTime";
    static final String KEY_NEW_EVENT_TIME = "newEventTime";
    static final String KEY_KEYBOARD_HEIGHT = "keyboardHeight";

    public static long getChannelVersion(Context context) {
        return PrefsHelper.getLong2(context, "pref_news", KEY_CHANNEL_VERSION, 0L);
    }

    public static void setChannelVersion(Context context, long version) {
        PrefsHelper.putLong2(context, "pref_news", KEY_CHANNEL_VERSION, version);
    }

    public static int getNewsTextSize(Context context) {
        // Returns level 1 when no text size has been stored. The migrator relies on this by
        // writing nothing when the old size is absent.
        return PrefsHelper.getInt2(context, "pref_news", KEY_NEWS_TEXT_SIZE, 1);
    }

    public static void setNewsTextSize(Context context, int sizeLevel) {
        PrefsHelper.putInt2(context, "pref_news", KEY_NEWS_TEXT_SIZE, sizeLevel);
    }

    public static boolean getPushEnabled(Context context) {
        // Push is treated as enabled until it is explicitly set to false.
        return PrefsHelper.getBoolean2(context, "pref_news", KEY_PUSH_ENABLED, true);
    }

    public static void setPushEnabled(Context context, boolean isEnabled) {
        PrefsHelper.putBoolean2(context, "pref_news", KEY_PUSH_ENABLED, isEnabled);
    }

    public static void setBigPictureMode(Context context, boolean isBigPicture) {
        PrefsHelper.putBoolean2(context, "pref_news", KEY_IMAGE_LARGE_MODE, isBigPicture);
    }

    public static long getBlacklistTime(Context context) {
        // Returns 0 when no blacklist time has been stored.
        return PrefsHelper.getLong2(context, "pref_news", KEY_BLACKLIST_TIME, 0L);
    }

    public static void setBlacklistTime(Context context, long ts) {
        PrefsHelper.putLong2(context, "pref_news", KEY_BLACKLIST_TIME, ts);
    }

    public static void setNewEventTime(Context context, long newEvenTime) {
        PrefsHelper.putLong2(context, "pref_news", KEY_NEW_EVENT_TIME, newEvenTime);
    }

    public static int getKeyboardHeight(Context context) {
        // Returns 0 until a height has been saved.
        return PrefsHelper.getInt2(context, "pref_news", KEY_KEYBOARD_HEIGHT, 0);
    }

    public static void setKeyboardHeight(Context context, int height) {
        PrefsHelper.putInt2(context, "pref_news", KEY_KEYBOARD_HEIGHT, height);
    }
}

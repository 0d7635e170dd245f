/*
 * Moves settings from the old "pref_app", "pref_read" and "pref_user" preference files into the
 * current "pref_core" and "pref_news" files through CorePrefs, NewsPrefs and PrefsHelper. The
 * presence of pref_app.xml on disk decides whether anything runs. Because that file is deleted at
 * the end, a later call finds nothing and does no work.
 */
package com.teldalin.athena.prefs;

import android.content.Context;

import java.io.File;

public abstract class LegacyPrefsMigrator {
    // Copies values from the old preference files into the current ones, then deletes the old files.
    public static void migrateLegacyPrefs(Context context) {
        // Reaches the shared_prefs folder as a sibling of the app's files folder, going up one
        // level with "..".
        File file = new File(context.getFilesDir().getAbsolutePath() + "/../shared_prefs");
        File file1 = new File(file, "pref_app.xml");
        if (file1.exists()) {
            // The device id is copied only when present. It is then removed from "pref_user"
            // either way.
            String deviceId = PrefsHelper.getString2(context, "pref_user", "deviceId", null);
            if (deviceId != null) {
                CorePrefs.setDeviceId(context, deviceId);
            }
            PrefsHelper.remove2(context, "pref_user", "deviceId");
            // Values read without a null check are copied even when absent. For example, a missing
            // channelVersion writes 0 into "pref_news".
            long channelVersion = PrefsHelper.getLong2(context, "pref_app", "channelVersion", 0L);
            NewsPrefs.setChannelVersion(context, channelVersion);
            int keyboardHeight = PrefsHelper.getInt2(context, "pref_app", "keyboardHeight", 0);
            NewsPrefs.setKeyboardHeight(context, keyboardHeight);
            long blcklstTime = PrefsHelper.getLong2(context, "pref_read", "blacklistTime", 0L);
            NewsPrefs.setBlacklistTime(context, blcklstTime);
            boolean isBigPicture = PrefsHelper.getBoolean2(context, "pref_read", "imageLargeMode", false);
            NewsPrefs.setBigPictureMode(context, isBigPicture);
            // Defaults to true, the same default NewsPrefs.getPushEnabled uses.
            boolean isPushEnabled = PrefsHelper.getBoolean2(context, "pref_read", "pushEnabled", true);
            NewsPrefs.setPushEnabled(context, isPushEnabled);
            long newEvtTime = PrefsHelper.getLong2(context, "pref_read", "newEventTime", 0L);
            NewsPrefs.setNewEventTime(context, newEvtTime);
            // Integer.MIN_VALUE marks an absent size, so nothing is written and NewsPrefs keeps
            // returning its default of 1.
            int textSize = PrefsHelper.getInt2(context, "pref_read", "newsTextSize", Integer.MIN_VALUE);
            if (textSize != Integer.MIN_VALUE) {
                NewsPrefs.setNewsTextSize(context, textSize);
            }
            int guide = PrefsHelper.getInt2(context, "pref_read", "appGuide", 0);
            // Stored straight under the new key "newsUserGuide", since NewsPrefs has no setter for
            // it.
            PrefsHelper.putInt2(context, "pref_news", "newsUserGuide", guide);
            String updatedVersion = PrefsHelper.getString2(context, "pref_app", "updatedVersion", null);
            if (updatedVersion != null) {
                CorePrefs.setUpdatedVersion(context, updatedVersion);
            }
            String skippedVersion = PrefsHelper.getString2(context, "pref_app", "skippedVersion", null);
            if (skippedVersion != null) {
                CorePrefs.setSkippedVersion(context, skippedVersion);
            }
            long updateTs = PrefsHelper.getLong2(context, "pref_app", "updateTimestamp", 0L);
            CorePrefs.setUpdateTimestamp(context, updateTs);
            // Files are deleted only after every value has been read. pref_user.xml is kept, minus
            // its deviceId entry.
            File file3 = new File(file, "pref_read.xml");
            file3.delete();
            file1.delete();
            File file4 = new File(file, "pref_debug.xml");
            file4.delete();
        }
    }
}

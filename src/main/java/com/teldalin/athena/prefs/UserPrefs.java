/*
 * Getters and setters for user identity values in the "pref_user" preferences file, stored through
 * PrefsHelper.
 */
package com.teldalin.athena.prefs;

import android.content.Context;

public abstract class UserPrefs {

    static final String KEY_LAST_USER_ID = "lastUserId";
    static final String KEY_PERSONALIZATION = "personalization";
    static final String KEY_GUEST_USER_ID = "guestUserId";

    public static String getLastUserId(Context context, String userId) {
        // The userId argument is only the fallback, returned unchanged when no last user id is
        // stored.
        return PrefsHelper.getString2(context, "pref_user", KEY_LAST_USER_ID, userId);
    }

    public static void setLastUserId(Context context, String userId) {
        PrefsHelper.putString2(context, "pref_user", KEY_LAST_USER_ID, userId);
    }

    public static String getGuestUserId(Context context) {
        // Returns null until a guest id has been saved.
        return PrefsHelper.getString2(context, "pref_user", KEY_GUEST_USER_ID, null);
    }

    public static void setGuestUserId(Context context, String userId) {
        PrefsHelper.putString2(context, "pref_user", KEY_GUEST_USER_ID, userId);
    }

    public static String getPersonalization(Context context, String userId) {
        // Returns the userId argument itself when no personalization string is stored.
        return PrefsHelper.getString2(context, "pref_user", KEY_PERSONALIZATION, userId);
    }
}

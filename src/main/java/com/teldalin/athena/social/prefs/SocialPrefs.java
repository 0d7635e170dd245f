/*
 * Saves and loads JSON strings by key in the pref_social store through PrefsHelper, with null as
 * the load default.
 */
package com.teldalin.athena.social.prefs;

import android.content.Context;

import com.teldalin.athena.prefs.PrefsHelper;

public abstract class SocialPrefs {
    public static void save(Context ctx, String key, String json) {
        PrefsHelper.putString2(ctx, "pref_social", key, json);
    }

    public static String load(Context ctx, String key) {
        return PrefsHelper.getString2(ctx, "pref_social", key, null);
    }
}

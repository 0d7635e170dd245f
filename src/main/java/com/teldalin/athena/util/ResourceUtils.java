/*
 * Looks up string and drawable resources by name rather than by compile-time id, either in the
 * calling app's package or in a given package.
 */
package com.teldalin.athena.util;

import android.content.Context;
import android.content.res.Resources;

public abstract class ResourceUtils {
    public static String getString(Context context, String identifier) {
        return getStringByPackage(context, identifier, context.getPackageName());
    }

    public static String getStringByPackage(Context context, String identifier, String packageName) {
        Resources res = context.getResources();

        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException.
        return res.getString(res.getIdentifier(identifier, "string", packageName));
    }

    public static int getDrawableId(Context context, String identifier) {
        return getDrawableIdByPackage(context, identifier, context.getPackageName());
    }

    public static int getDrawableIdByPackage(Context context, String identifier,
                                             String packageName) {
        Resources res = context.getResources();

        // Returns the id itself, so an unknown name yields 0 rather than an exception.
        return res.getIdentifier(identifier, "drawable", packageName);
    }
}

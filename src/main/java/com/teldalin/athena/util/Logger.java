/*
 * Writes debug logs tagged with the class name only when logLevel is at least
 * android.util.Log.DEBUG; the default of 0 suppresses them.
 */
package com.teldalin.athena.util;

public class Logger {
    public static int logLevel = 0;

    public static void debug(Class<?> tag, String msg) {
        if (logLevel >= android.util.Log.DEBUG) {
            android.util.Log.d(tag.getName(), msg);
        }
    }
}

/*
 * Keeps the process-wide base URL, session token and channel as mutable statics.
 */
package com.teldalin.athena.config;

public abstract class ConfigState {
    public static String baseUrl = "";
    public static String sessionToken = "null";
    public static String channel = "";

    /**
     * Returns false for Java null and for the text "null", which is also the starting value.
     */
    public static boolean hasSessionToken() {
        return !("null".equals(sessionToken) || sessionToken == null);
    }
}

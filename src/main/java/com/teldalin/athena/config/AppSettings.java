/*
 * Static defaults for environment, app name, version and channel; this channel is separate from
 * ConfigState.channel.
 */
package com.teldalin.athena.config;

public final class AppSettings {
    public static Environment2 environment = Environment2.CRONUS;
    public static String appName = "athena";
    public static String appVersion = "1.0.0";
    public static String channel = "demovendor";

    public enum Environment2 {
        CRONUS, VULCAN
    }
}

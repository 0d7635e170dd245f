/*
 * Builds the User-Agent string sent with requests from values gathered once at startup, so init
 * must run before buildUserAgent. init reads the platform http.agent property, loads or creates a
 * device id and records the SIM type code. buildUserAgent joins these with the app settings, the
 * session token and the current network type.
 */
package com.teldalin.athena.remote;

import android.content.Context;
import android.os.Build;

import com.teldalin.athena.config.AppSettings;
import com.teldalin.athena.config.ConfigState;
import com.teldalin.athena.prefs.CorePrefs;
import com.teldalin.athena.util.NetworkUtils;

import java.util.Locale;

// 用于生成User-Agent内容
public class DeviceInfo {
    public static String userAgent = "";
    public static String simTypeId = "";

    public static void init(Context ctx) {
        userAgent = System.getProperty("http.agent");
        String deviceId = CorePrefs.getDeviceId(ctx);
        if (deviceId == null) {
            deviceId = NetworkUtils.generateDeviceId(ctx);
            // The id is generated only when none is stored, so later launches reuse the saved one.
            CorePrefs.setDeviceId(ctx, deviceId);
        }

        // The device id goes into ConfigState.channel, which buildUserAgent emits as the deviceId
        // field; AppSettings.channel fills the channel field.
        ConfigState.channel = deviceId;
        // Prefixes a zero, so a code of 2 gives "02".
        simTypeId = "0" + NetworkUtils.getSimTypeCode(ctx);
    }

    public static String buildUserAgent() {
        return String.format(Locale.ROOT,
                "%s %s (agent:s;channel:%s;credential:%s;deviceId:%s;osTypeId:"
                        + "01;detailInfo:android;simTypeId:%s;netTypeId:%s;"
                        + "deviceTypeId:%s;osVersion:%s;idfa:null)",
                userAgent, AppSettings.appName + "/" + AppSettings.appVersion,
                AppSettings.channel, ConfigState.sessionToken,
                ConfigState.channel, simTypeId,
                NetworkMonitor.getNetworkTypeId(), "01", Build.VERSION.RELEASE);
    }
}

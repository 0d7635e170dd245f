/*
 * Hides the choice between two push SDKs: every method tests Build.MANUFACTURER for an exact,
 * case-sensitive "Xiaomi" and calls MiPushClient there and Getui's PushManager elsewhere, so a
 * device's channel never changes between calls. Tag and enable settings are forwarded to the
 * matching SDK, and the tag is also saved in TestPrefs.
 */
package com.teldalin.athena.push;

import android.content.Context;
import android.os.Build;

import com.teldalin.athena.prefs.NewsPrefs;
import com.teldalin.athena.prefs.TestPrefs;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.xiaomi.mipush.sdk.MiPushClient;

public abstract class PushHelper {
    public static String xiaomiAppId = "YOUR_XIAOMI_APP_ID";
    public static String xiaomiAppKey = "YOUR_XIAOMI_APP_KEY";

    public static void initPush(Context context) {
        if (Build.MANUFACTURER.equals("Xiaomi")) {
            // On Xiaomi devices the SDK call happens only when push is enabled in NewsPrefs; other
            // devices initialize unconditionally.
            if (NewsPrefs.getPushEnabled(context)) {
                MiPushClient.a(context, xiaomiAppId, xiaomiAppKey);
            }
        } else {
            PushManager.getInstance().initialize(context);
        }
    }

    public static void setPushTag(Context context, String tag, boolean isTest) {
        // Only test mode keeps the tag; otherwise an empty string is what gets stored.
        String _tag = isTest ? tag : "";
        if (Build.MANUFACTURER.equals("Xiaomi")) {
            if (isTest) {
                MiPushClient.b(context, tag, null);
            } else {
                // Non-test mode passes the original tag to MiPushClient.c, while TestPrefs
                // receives an empty string.
                MiPushClient.c(context, tag, null);
            }
        } else {
            // On Getui, test mode sets a tag; otherwise the tag list is cleared.
            if (isTest) {
                Tag getuiTag = new Tag();
                getuiTag.setName(_tag);
                PushManager.getInstance().setTag(context, new Tag[]{getuiTag});
            } else {
                PushManager.getInstance().setTag(context, new Tag[0]);
            }
        }
        TestPrefs.setPushTag(context, _tag);
    }


    /**
     * Returns "XIAOMI" or "GETUI", matching the manufacturer test used everywhere else.
     */
    public static String getPushChannel() {
        if (Build.MANUFACTURER.equals("Xiaomi")) {
            return "XIAOMI";
        } else {
            return "GETUI";
        }

    }

    public static String getClientId(Context context) {
        if (Build.MANUFACTURER.equals("Xiaomi")) {
            return MiPushClient.g(context);
        } else {
            return PushManager.getInstance().getClientid(context);
        }
    }

    /**
     * GTPushReceiver checks this to ignore broadcasts on the other channel.
     */
    public static boolean isGetuiChannel() {
        return !Build.MANUFACTURER.equals("Xiaomi");
    }

    public static void setPushEnabled(Context context, boolean enabled) {
        if (Build.MANUFACTURER.equals("Xiaomi")) {
            if (enabled) {
                MiPushClient.a(context, xiaomiAppId, xiaomiAppKey);
            } else {
                MiPushClient.e(context);
            }
        } else {
            if (enabled) {
                PushManager.getInstance().turnOnPush(context);
            } else {
                PushManager.getInstance().turnOffPush(context);
            }
        }
    }
}

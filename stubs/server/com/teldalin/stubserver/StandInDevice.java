/*
 * Stands in for what a device holds besides the app, under Robolectric: a signature on the app's
 * package (every installed app has one), and the WeChat and Weibo apps, whose stand-ins are in
 * stubs/sdk. The Weibo app answers the bind of its sign-in service with RemoteSsoStandIn. Call
 * installWeChatAndWeibo in a test before the app looks for them, and answerPartnerApp where the
 * device would switch to one of them.
 */
package com.teldalin.stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.sina.weibo.RemoteSsoStandIn;
import com.sina.weibo.SsoSignInActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

public final class StandInDevice {
    private StandInDevice() {
    }

    public static void installWeChatAndWeibo(Application app) {
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] { new Signature(app.getPackageName().getBytes()) };
        for (String name : new String[] { "com.tencent.mm", "com.sina.weibo" }) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = name;
            packages.installPackage(installed);
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.sina.weibo.remotessoservice").setPackage("com.sina.weibo"),
                new ComponentName("com.sina.weibo", "com.sina.weibo.RemoteSsoService"), new RemoteSsoStandIn());
    }

    /**
     * Runs what the host screen asked of a partner app, as the device would, within 10 s: the Weibo
     * sign-in screen started for a result, whose result goes back to the host; or WeChat's reply,
     * handed to the host as a new Intent (the reply's alias is the host, single top).
     */
    public static void answerPartnerApp(ActivityController<? extends Activity> host) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult asked = shadowOf(host.get()).getNextStartedActivityForResult();
            // Every start is listed there too: only the Weibo app's screen is asked for a result.
            if (asked != null && "com.sina.weibo".equals(asked.intent.getComponent().getPackageName())) {
                SsoSignInActivity signIn = Robolectric.buildActivity(SsoSignInActivity.class, asked.intent).setup().get();
                while (!signIn.isFinishing()) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(10);
                }
                shadowOf(host.get()).receiveResult(asked.intent, shadowOf(signIn).getResultCode(),
                        shadowOf(signIn).getResultIntent());
                return;
            }
            Intent started = shadowOf(host.get()).getNextStartedActivity();
            if (started != null && started.getComponent().getClassName().endsWith(".wxapi.WXEntryActivity")) {
                host.newIntent(started);
                return;
            }
        }
        throw new AssertionError("no partner app answered");
    }
}

/*
 * Robolectric tests that send the NEWS payload through the push SDK server classes, let the main
 * looper run the app's receivers, and then check the notification, started activity or dialog that
 * results. tearDown resets the static ActivityRouter.retryCount, which the dialog test raises, so
 * no test sees another's routing.
 */
package com.teldalin.athena.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.teldalin.athena.config.ActivityRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;

/** Push messages through the SDK stand-ins, the app's receivers and PushDispatcher. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The assertions read newsId n42, newsType NEWS, parentId 12 (as the string "12") and the
     * content Headline back out of this payload.
     */
    private static final String NEWS = "{\"type\":\"newsDetail\",\"content\":\"Headline\",\"sound\":null,"
            + "\"param\":{\"newsId\":\"n42\",\"newsType\":\"NEWS\",\"parentId\":12,\"parentType\":\"CHANNEL\","
            + "\"categoryIds\":\"3\",\"tag\":\"hot\",\"srcDisplay\":true}}";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every notification posted to the shadowed NotificationManager so far in the test.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    @After
    public void tearDown() {
        ActivityRouter.retryCount = 0;
    }

    @Test
    public void newsMessageGivesNotificationThatOpensArticle() {
        // A Xiaomi device: the app start registers with MiPush, whose pass-through messages become
        // notifications.
        ShadowBuild.setManufacturer("Xiaomi");
        PushHelper.initPush(app);
        // Idling the main looper runs the work that initPush posts, before any message is sent.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(com.xiaomi.mipush.sdk.StandInPushServer.send(app, NEWS, true));
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        // The PendingIntent keeps the Intent it was built from; its extras must carry the
        // payload's ids, with the numeric parentId turned into a string.
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(ActivityRouter.mainActivityClass.getName(), open.getComponent().getClassName());
        assertEquals("n42", open.getStringExtra("newsId"));
        assertEquals("NEWS", open.getStringExtra("newsType"));
        assertEquals("12", open.getStringExtra("parentId"));
    }

    @Test
    public void switchedOffShowsNothing() {
        // Getui, started by the Application: a message opens its screen until push is switched off.
        assertTrue(com.igexin.sdk.StandInPushServer.send(app, NEWS));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity also consumes the intent, so the later assertNull sees only
        // activities started after push is switched off.
        assertEquals(ActivityRouter.mainActivityClass.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        PushHelper.setPushEnabled(app, false);
        // With push off, send reports false and neither an activity nor a notification follows.
        assertFalse(com.igexin.sdk.StandInPushServer.send(app, NEWS));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void alertDialogOpensArticleOnConfirm() {
        // With retryCount at 1, the same message gives no notification and instead starts
        // PushAlertDialog, which is built below from that intent.
        ActivityRouter.retryCount = 1;
        ShadowBuild.setManufacturer("Xiaomi");
        PushHelper.initPush(app);
        com.xiaomi.mipush.sdk.StandInPushServer.send(app, NEWS, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notifications().isEmpty());

        // setup drives the activity built from the started intent to resumed, so its dialog is
        // showing.
        PushAlertDialog host = Robolectric.buildActivity(PushAlertDialog.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Headline", shadowOf(dialog).getMessage().toString());
        // Confirming must start the article route on the main activity and finish the dialog's
        // host.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityRouter.mainActivityClass.getName(), open.getComponent().getClassName());
        assertEquals("n42", open.getStringExtra("newsId"));
        assertTrue(host.isFinishing());
    }
}

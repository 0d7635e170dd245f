/*
 * Turns a push message's JSON into an action: it parses a PushInfo, reads type-specific fields
 * from its param map, records a tracking event, and builds an intent for the activity class that
 * ActivityRouter registers for that type. The intent is then started directly, wrapped in a
 * PushAlertDialog, or posted as a notification, depending on forceNotification and
 * ActivityRouter.retryCount. Any exception, whether from a bad cast, a missing field or an unknown
 * name, is printed and the message is dropped.
 */
package com.teldalin.athena.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.teldalin.athena.analytics.EventTracker;
import com.teldalin.athena.bean.push.PushInfo;
import com.teldalin.athena.bean.scene.SceneType;
import com.teldalin.athena.config.ActivityRouter;
import com.teldalin.athena.util.JsonUtils;
import com.teldalin.athena.util.ResourceUtils;

public abstract class PushDispatcher {
    /**
     * Bumped on every forced push and static, so it restarts with the process; each value serves
     * as both the PendingIntent request code and the notification id, so notifications stack
     * instead of replacing each other.
     */
    private static int notificationId = 0;

    /**
     * Notification.Builder needs API 11.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void handlePushMessage(Context context, String message, boolean forceNotification) {
        // Runs before any tracking call below.
        EventTracker.init(context);
        try {
            PushInfo pushInfo = JsonUtils.fromJson(message, PushInfo.class);
            if (pushInfo != null) {
                Intent intent = null;
                // Taken before routing; its negation becomes the backMainUI extra at the end.
                boolean activityAlive = ActivityRouter.versionCode > 0;

                // tracking
                String newsId = null;
                if ("newsDetail".equals(pushInfo.type)) {
                    newsId = (String) pushInfo.param.get("newsId");
                    String newsType = (String) pushInfo.param.get("newsType");
                    // parentId must be a Double in the map, so 12.0 becomes "12"; any other type
                    // throws and the catch drops the push.
                    String parentId = "" + ((Double) pushInfo.param.get("parentId")).intValue();
                    String parentType = (String) pushInfo.param.get("parentType");
                    String categoryIds = (String) pushInfo.param.get("categoryIds");
                    String tag = (String) pushInfo.param.get("tag");
                    EventTracker.onEventId(1010,
                            "newsId", newsId,
                            "newsType", newsType,
                            "categoryIds", categoryIds,
                            "tag", tag,
                            "sourceType", "PUSH");

                    if (ActivityRouter.mainActivityClass != null) {
                        // Unboxing: a missing srcDisplay throws NullPointerException, which the
                        // catch below turns into a dropped push.
                        boolean displaySrc = (Boolean) pushInfo.param.get("srcDisplay");
                        intent = new Intent(context, ActivityRouter.mainActivityClass);
                        intent.putExtra("newsId", newsId);
                        intent.putExtra("newsType", newsType);
                        intent.putExtra("parentId", parentId);
                        intent.putExtra("parentType", parentType);
                        intent.putExtra("categoryIds", categoryIds);
                        intent.putExtra("tag", tag);
                        intent.putExtra("displaySrc", displaySrc);
                    } else {
                        newsId = null;
                        intent = null;
                    }
                } else if ("scene".equals(pushInfo.type)) {
                    String type = (String) pushInfo.param.get("identified");
                    String sceneId = (String) pushInfo.param.get("sceneId");
                    // The category is the text before the first underscore: sceneId "3_17" gives
                    // "3" and the event "s043".
                    String categoryId = sceneId.split("_")[0];
                    EventTracker.onEvent("s04" + categoryId);
                    if (ActivityRouter.tabActivityClasses != null) {
                        // The array is indexed by SceneType ordinal, so it must follow the enum's
                        // order; an identified value that names no constant makes valueOf throw.
                        intent = new Intent(context, ActivityRouter.tabActivityClasses[SceneType.valueOf(type).ordinal()]);
                        intent.putExtra("sceneId", sceneId);
                    }
                } else if ("atlas".equals(pushInfo.type)) {
                    // Same field rules as newsDetail: parentId must be a Double.
                    newsId = (String) pushInfo.param.get("newsId");
                    String newsType = (String) pushInfo.param.get("newsType");
                    String parentId = "" + ((Double) pushInfo.param.get("parentId")).intValue();
                    String parentType = (String) pushInfo.param.get("parentType");
                    String categoryIds = (String) pushInfo.param.get("categoryIds");
                    String tag = (String) pushInfo.param.get("tag");
                    EventTracker.onEventId(1010,
                            "newsId", newsId,
                            "newsType", newsType,
                            "categoryIds", categoryIds,
                            "tag", tag,
                            "sourceType", "PUSH");

                    // Atlas pushes open loginActivityClass with the same extras as newsDetail,
                    // plus atlasLevel 1.
                    if (ActivityRouter.loginActivityClass != null) {
                        intent = new Intent(context, ActivityRouter.loginActivityClass);
                        intent.putExtra("newsId", newsId);
                        intent.putExtra("newsType", newsType);
                        intent.putExtra("parentId", parentId);
                        intent.putExtra("parentType", parentType);
                        intent.putExtra("categoryIds", categoryIds);
                        intent.putExtra("tag", tag);
                        intent.putExtra("atlasLevel", 1);
                    } else {
                        newsId = null;
                    }
                } else if ("vote".equals(pushInfo.type)) {
                    // The vote id is tracked as newsId under event 1040 and passed on as voteId.
                    newsId = (String) pushInfo.param.get("voteId");
                    EventTracker.onEventId(1040,
                            "newsId", newsId,
                            "newsType", "VOTE",
                            "categoryIds", null,
                            "sourceType", "PUSH");
                    if (ActivityRouter.detailActivityClass != null) {
                        intent = new Intent(context, ActivityRouter.detailActivityClass);
                        intent.putExtra("voteId", newsId);
                    } else {
                        newsId = null;
                    }
                } else if ("video".equals(pushInfo.type)) {
                    // Videos go to searchActivityClass with the id in the newsId extra.
                    newsId = (String) pushInfo.param.get("videoId");
                    EventTracker.onEventId(1093,
                            "newsId", newsId,
                            "newsType", "VIDEO",
                            "categoryIds", null,
                            "sourceType", "PUSH");
                    if (ActivityRouter.searchActivityClass != null) {
                        intent = new Intent(context, ActivityRouter.searchActivityClass);
                        intent.putExtra("newsId", newsId);
                    } else {
                        newsId = null;
                    }
                } else if ("topic".equals(pushInfo.type)) {
                    // Topics record no event and keep newsId null when splashActivityClass is
                    // missing.
                    String topicId = (String) pushInfo.param.get("topicId");
                    if (ActivityRouter.splashActivityClass != null) {
                        intent = new Intent(context, ActivityRouter.splashActivityClass);
                        intent.putExtra("newsId", topicId);
                        intent.putExtra("newsType", "TOPIC");
                        newsId = topicId;
                    }
                }

                // Unknown types and unregistered targets leave intent null, so nothing is shown.
                if (intent != null) {
                    // Required to start an activity from a non-activity context such as a
                    // receiver.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("backMainUI", !activityAlive);
                    if (forceNotification) {
                        // The timestamp and id make each intent's data unique, so PendingIntent
                        // does not merge it with an earlier one.
                        intent.setData(Uri.parse("teldalin://com.teldalin.vulcan/push/info?timestamp="
                                + System.currentTimeMillis() + "?id=" + newsId));
                        notificationId++;
                        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // A positive retryCount shows the push as a dialog activity and posts no
                        // notification; the dialog's positive button starts this intent.
                        if (ActivityRouter.retryCount > 0) {
                            context.startActivity(new Intent(context, PushAlertDialog.class).putExtra("intent", intent)
                                    .putExtra("title", pushInfo.content).putExtra("eventCode", 0).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } else {
                            PendingIntent notificationIntent = PendingIntent.getActivity(context, notificationId, intent, 0);
                            // The name and icon are looked up by resource name.
                            String name = ResourceUtils.getString(context, "app_name");
                            int iconId = ResourceUtils.getDrawableId(context, "ic_launcher");
                            Notification.Builder builder = new Notification.Builder(context)
                                    .setSmallIcon(iconId)    // 设置状态栏里面的图标（小图标）
                                    .setTicker(name + ":" + pushInfo.content)    // 设置状态栏的显示的信息
                                    .setContentTitle(name).setContentText(pushInfo.content)
                                    .setWhen(System.currentTimeMillis())
                                    .setContentIntent(notificationIntent);
                            // sound names a file under res/raw, used as the notification sound.
                            if (pushInfo.sound != null) {
                                builder.setSound(Uri.parse("android.resource://"
                                        + context.getPackageName() + "/raw/" + pushInfo.sound));
                            }

                            Notification notification;
                            // getNotification() serves releases before 16, where build() is not
                            // available.
                            if (Build.VERSION.SDK_INT < 16) {
                                notification = builder.getNotification();
                            } else {
                                notification = builder.build();
                            }
                            // Tapping the notification removes it.
                            notification.flags |= Notification.FLAG_AUTO_CANCEL;
                            manager.notify(notificationId, notification);
                        }
                    } else {
                        // Without forceNotification the target opens at once.
                        context.startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Entry points for social login and share. Each call checks that the target client app is
 * installed, and if it is not, it shows a toast and stops. Otherwise it records the request
 * through AuthHelper and launches activityClass, where the platform handler runs and reports to
 * the callback. Static fields hold the platform keys and the share suffix that those handlers
 * read.
 */
package com.teldalin.athena.social;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.teldalin.athena.social.auth.AuthHelper;
import com.teldalin.athena.social.auth.QqLogin;
import com.teldalin.athena.social.auth.WeChatAuthHelper;
import com.teldalin.athena.social.ui.SocialActivity;
import com.teldalin.athena.util.ToastUtils;

/**
 * 组件对外接口，提供分享、登陆功能
 */
public abstract class ShareUtil {

    /**
     * Activity launched for every accepted request; it can be set to another class before login or
     * share is called.
     */
    public static Class<? extends Activity> activityClass = SocialActivity.class;
    public static String qqAppId = "";
    public static String weiboAppKey = "";
    public static String weiboRedirectUri = "";
    public static String shareSuffix = "";
    public static String weChatAppId = "";
    public static String weChatAppSecret = "";
    public static final String[] loginTypeIds = new String[] { "01", "02", "03" };
    public static final String[] shareTypeIds =
            new String[] { "01", "01", "02", "02", "03", "03" };

    public static void login(final Activity context, final int scene,
            final ShareCallback callback) {
        // Scenes outside 0 to 2 are ignored without calling the callback.
        if (scene < 0 || scene >= 3) {
            return;
        }

        // 0: QQ, 1: 微信, 2: 微博
        switch (scene) {
            case 0:
                if (!QqLogin.isQqInstalled(context)) {
                    ToastUtils.show(context, "登录失败,未安装QQ客户端", Toast.LENGTH_LONG);
                    return;
                }
                break;
            case 1:
                if (!WeChatAuthHelper.isWeChatInstalled(context)) {
                    ToastUtils.show(context, "登录失败,未安装微信客户端", Toast.LENGTH_LONG);
                    return;
                }
                break;
            // Weibo needs no install check, since WeiboLogin falls back to a web login when its
            // app is missing.
            case 2:
                break;
            default:
                return;
        }


        // The request must be recorded before the activity starts, because the handler's
        // constructor finishes the activity when nothing is pending.
        AuthHelper.startAuth(scene, callback);
        context.overridePendingTransition(0, 0);
        context.startActivity(new Intent(context, activityClass));
    }

    public static void share(final Activity context, final int scene,
            final ShareContent shareInfo, final ShareCallback callback) {

        // 0、1: QQ, 2、3: 微信, 4: 微博
        switch (scene) {
            case 0:
            case 1:
                if (!QqLogin.isQqInstalled(context)) {
                    ToastUtils.show(context, "分享失败,未安装QQ客户端", Toast.LENGTH_LONG);
                    shareInfo.recycleImage();
                    return;
                }
                break;
            case 2:
            case 3:
                if (!WeChatAuthHelper.isWeChatInstalled(context)) {
                    ToastUtils.show(context, "分享失败,未安装微信客户端", Toast.LENGTH_LONG);
                    return;
                }
                break;
            case 4:
                break;
            // Unknown scenes return without calling the callback.
            default:
                return;
        }

        // An empty title gets the app slogan; only when a title is present is an empty summary
        // filled with the default summary.
        if (TextUtils.isEmpty(shareInfo.title)) {
            shareInfo.title = context.getString(R.string.app_slogan);
        } else if (TextUtils.isEmpty(shareInfo.summary)) {
            shareInfo.summary =
                    context.getString(R.string.share_summary);
        }
        AuthHelper.startShare(scene, shareInfo, callback);
        context.overridePendingTransition(0, 0);
        context.startActivity(new Intent(context, activityClass));
    }
}

/*
 * Base for the platform login and share handlers, coordinated through the static PendingAuth in
 * current. A caller records a request with startAuth or startShare and then launches the host
 * activity. That activity builds a subclass, whose constructor finishes the activity at once when
 * nothing is pending and otherwise calls onStart. Subclasses report through finish or deliver,
 * which hand the result to the stored callback only once, and onDestroy drops the pending request.
 * Static helpers cover token expiry, signature hashing, bitmap caching and install checks.
 */
package com.teldalin.athena.social.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;

import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.athena.social.ShareCallback;
import com.teldalin.athena.social.ShareContent;
import com.teldalin.athena.social.bean.SLoginInfo;
import com.teldalin.athena.util.HashUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

/**
 * 组件内部使用，记录分享信息，作为内部接口，供其它分享方式重载
 */
public abstract class AuthHelper {
    public static PendingAuth current = null;

    protected Activity activity;
    protected SLoginInfo loginInfo2;
    protected int state;

    /**
     * Recycles the bitmap of any earlier share still pending before replacing it, since only one
     * request is held at a time.
     */
    public static void startAuth(int scene, ShareCallback callback) {
        if (current != null && current.shareInfo != null) {
            current.shareInfo.recycleImage();
        }
        current = new PendingAuth(scene, callback);
    }

    public static void startShare(int scene, ShareContent shareInfo,
            ShareCallback callback) {
        if (current != null && current.shareInfo != null) {
            current.shareInfo.recycleImage();
        }
        current = new PendingAuth(scene, shareInfo, callback);
    }

    public static class PendingAuth {
        public int scene;
        public int kind;
        public ShareContent shareInfo;
        public ShareCallback callback;

        public PendingAuth(int scene, ShareContent shareInfo,
                ShareCallback callback) {
            this.scene = scene;
            this.shareInfo = shareInfo;
            this.callback = callback;

        }

        /**
         * Login requests store the platform index in kind and leave scene at 0; share requests
         * store it in scene.
         */
        public PendingAuth(int kind, ShareCallback callback) {
            this.kind = kind;
            this.callback = callback;
        }
    }

    protected abstract void onStart();

    /**
     * onStart runs inside this super constructor, before subclass field initializers, so a
     * subclass field set in onStart must not have an initializer or it would be overwritten.
     */
    public AuthHelper(Activity context) {
        if (current == null) {
            context.finish();
        } else {
            this.activity = context;
            onStart();
        }
    }

    /**
     * Clears the callback before invoking it, so any second result is dropped; unlike finish, it
     * leaves the activity open.
     */
    public void deliver(Object result, int errorCode) {
        if (current != null && current.callback != null) {
            ShareCallback callback = current.callback;
            current.callback = null;

            callback.onShareResult(result, errorCode);
        }
    }

    protected void onHttpResult(Object data, HttpError error) {
        // Example: HttpError.SUCCESS gives 0, and any other error gives -1001.
        finish(data,
                error == HttpError.SUCCESS ? 0 : -1001);
    }

    protected void finish(Object data, int errorCode) {
        if (current != null && current.callback != null) {
            ShareCallback callback = current.callback;
            current.callback = null;

            callback.onShareResult(data, errorCode);
            activity.finish();
        }
    }

    public void onNewIntent(Intent intent) {
    }

    public void onDestroy() {
        // Also clears current, so a handler built later finds nothing pending.
        if (current != null && current.shareInfo != null) {
            current.shareInfo.recycleImage();
        }
        current = null;
    }

    public void onDismiss() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // 过期时间提前一分钟
    public static long toExpiresAt(long seconds) {
        // Example: 7200 seconds gives now + 7,200,000 - 60,000, an absolute time 7,140,000 ms
        // ahead.
        return System.currentTimeMillis() + seconds * 1000 - 60000;
    }

    public static long parseExpiresAt(String seconds) {
        // Throws NumberFormatException for a null or non-numeric string.
        return toExpiresAt(Long.parseLong(seconds));
    }

    /**
     * Returns the HashUtils MD5 of the first non-null signature, or an empty string when the
     * package is not found.
     */
    public static String getSignatureHash(Context ctx, String packageName) {
        String digest = "";

        try {
            PackageInfo pkgInfo = ctx.getPackageManager().getPackageInfo(
                    packageName, PackageManager.GET_SIGNATURES);
            for (int i = 0; i < pkgInfo.signatures.length; i++) {
                byte[] signature = pkgInfo.signatures[i].toByteArray();
                if (signature != null) {
                    digest = HashUtils.md5Bytes(signature);
                    break;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return digest;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to a teldalin/cache folder on external storage,
     * named by the current time in hex (255 ms would give ff.jpeg). Returns that path, or null on
     * any failure.
     */
    public static String saveBitmapToCache(Bitmap bitmap) {
        String path = null;

        try {
            String imageDir =
                    Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/teldalin/cache/";
            File dir = new File(imageDir);

            if (!dir.exists()) {
                dir.mkdirs();
            }

            path = String.format(Locale.ROOT, "%s%x.jpeg",
                    imageDir, System.currentTimeMillis());

            FileOutputStream outputStream = new FileOutputStream(new File(path));
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            } finally {
                outputStream.close();
            }
        } catch (Exception e) {
            path = null;
        }

        return path;
    }

    /**
     * Any exception from the lookup, not only a missing package, counts as not installed.
     */
    public static boolean isAppInstalled(Context ctx, String packageName) {
        boolean found = false;

        try {
            ctx.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            found = true;
        } catch (Exception e) {
        }

        return found;
    }
}

/*
 * Runs a QQ login or share through the Tencent SDK for a handler obtained from SocialManager.
 * onCreate chooses the path from the handler's action, and the SDK answers through this activity's
 * IUiListener methods, which forward to the handler and then call cleanup. A bitmap to share is
 * first written to a JPEG file that cleanup deletes before finishing.
 */
package com.teldalin.vulcan.social.qq;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.util.ToastUtil;
import com.teldalin.vulcan.social.ShareContent;
import com.teldalin.vulcan.social.SocialManager;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

public class QQEntryActivity extends Activity implements IUiListener{

    private boolean qqInstalled;
    private String tempImagePath;

    private QQHandler shareHandler;

    public QQEntryActivity() {
        super();
        tempImagePath = null;
        qqInstalled = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        shareHandler = (QQHandler) SocialManager.getHandler(this, 0);
        try {
            // getPackageInfo throws when the package is absent, which is how a missing QQ client
            // is detected.
            getPackageManager().getPackageInfo("com.tencent.mobileqq", PackageManager.GET_ACTIVITIES);
            qqInstalled = true;
        } catch (Exception ex) {
            qqInstalled = false;
        }
        // Any action value other than 256 is treated as a share.
        if (shareHandler.action == 256) {   // 登录
            startQQLogin();
        } else {                            // 分享
            dispatchShare();
        }
    }

    public void startQQLogin() {
        // Without SSO support only a toast is shown and login is not started.
        if (!shareHandler.tencent.isSupportSSOLogin(this)) {
            ToastUtil.show(this, "登录失败,未安装QQ客户端", Toast.LENGTH_LONG);
        } else {
            shareHandler.tencent.login(this, "all", this);
        }
    }

    public void dispatchShare() {
        if (shareHandler.shareContent != null) {
            shareContent(shareHandler.shareContent);
        } else {
            // With nothing to share the handler is told it was cancelled and the activity closes.
            shareHandler.onCancel();
            finish();
        }
    }

    public void shareContent(ShareContent param) {
        Bundle params = new Bundle();
        int shareType = QQShare.SHARE_TO_QQ_TYPE_DEFAULT;
        // Share type switches to image when a bitmap or imageUrl is present; a bitmap wins over
        // imageUrl, which is then used only as the fallback target URL.
        if (param.image != null) {
            shareType = QQShare.SHARE_TO_QQ_TYPE_IMAGE;
            String imagePath = saveBitmap(param.image);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imagePath);
            // If saving failed, imagePath is null and that null is still put under the local URL
            // key.
            if (param.targetUrl == null)
                if (param.imageUrl != null) {
                    params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, param.imageUrl);
                }
        } else {
            if (param.imageUrl != null) {
                shareType = QQShare.SHARE_TO_QQ_TYPE_IMAGE;
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, param.imageUrl);
                if (param.targetUrl == null) {
                    params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, param.imageUrl);
                }
            }
        }

        // A targetUrl replaces any fallback target, and a title or summary turns the type back to
        // default; for example a bitmap, targetUrl and title yield a default share with the local
        // image attached.
        if (param.targetUrl != null) {
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, param.targetUrl);
            if (param.title != null) {
                params.putString(QQShare.SHARE_TO_QQ_TITLE, param.title);
                shareType = QQShare.SHARE_TO_QQ_TYPE_DEFAULT;
            }
            if (param.summary != null) {
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, param.summary);
                shareType = QQShare.SHARE_TO_QQ_TYPE_DEFAULT;
            }
        }
        // shareFlag 1 asks the SDK to open QZone automatically; any other value hides the QZone
        // item.
        if (shareHandler.shareFlag == 1) {
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
        } else {
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);
        }
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, getString(R.string.app_name));
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, shareType);
        shareHandler.tencent.shareToQQ(this, params, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For this one request and result code pair the data is also handled directly; every
        // result is then passed to onActivityResultData.
        if (requestCode == 10100) {
            if(resultCode==11101) {
                Tencent.handleResultData(data, this);
            }
        }
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
    }

    public String saveBitmap(Bitmap bitmap) {
        String imagePath = null;
        try {
            // Builds a cache folder under external storage and names the file by the current time
            // in hex, so 255 ms would give ff.jpeg.
            String path = Environment.getExternalStorageDirectory().getCanonicalPath() + "/teldalin/cache/";
            File rf = new File(path);
            if (!rf.exists()) {
                rf.mkdirs();
            }
            tempImagePath = String.format(Locale.ROOT, "%s%x.jpeg", path, System.currentTimeMillis());
            FileOutputStream fos = new FileOutputStream(new File(tempImagePath));
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } finally {
                fos.close();
            }
            // Reached only if nothing above threw; on any exception null is returned while
            // tempImagePath may already name the new file.
            imagePath = tempImagePath;
        } catch (Exception e) {
        }
        return imagePath;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // When QQ was not found, regaining focus removes the temp image and finishes the
            // activity.
            if (!qqInstalled) {
                cleanup();
            }
        }
    }

    private void cleanup() {
        if (tempImagePath != null) {
            File file = new File(tempImagePath);
            file.delete();
            tempImagePath = null;
        }

        finish();
    }

    @Override
    public void onComplete(Object response) {
        shareHandler.onComplete(response);
        cleanup();
    }

    @Override
    public void onError(UiError e) {
        shareHandler.onError(e);
        cleanup();
    }

    @Override
    public void onCancel() {
        shareHandler.onCancel();
        cleanup();
    }
}

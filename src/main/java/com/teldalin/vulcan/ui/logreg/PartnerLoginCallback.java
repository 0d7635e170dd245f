/*
 * Handles the server reply to a social-platform login. It closes the activity's progress dialog.
 * On success it tags the returned user with the platform given by the listener's loginType, stores
 * that user in UserSession and finishes the activity with RESULT_OK. A reply without data shows
 * its message instead.
 */
package com.teldalin.vulcan.ui.logreg;

import android.app.Activity;
import android.widget.Toast;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.bean.user.UserInfo;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.athena.util.ToastUtils;
import com.teldalin.vulcan.app.UserSession;

/**
 * 第三方登录回调
 *
 */
class PartnerLoginCallback implements ResultCallback<Messages.USER_INFO> {
    final SocialLoginListener socialListener;

    PartnerLoginCallback(SocialLoginListener platformAdapter) {
        this.socialListener = platformAdapter;
    }

    @Override
    public void onResult(Messages.USER_INFO result, HttpError error) {
        // The dialog may already be gone, for example after LoginCancelListener cleared it, so it
        // is checked before dismissing and nulled afterwards.
        if (socialListener.activity.progressDialog != null) {
            socialListener.activity.progressDialog.dismiss();
            socialListener.activity.progressDialog = null;
        }
        // A null result does nothing beyond closing the dialog, and the error argument is never
        // read.
        if (result != null) {
            if (result.data != null) {
                ToastUtils.show(socialListener.activity, "授权成功", Toast.LENGTH_SHORT);
                // For example, loginType 1 sets WEIXIN, while values outside 0 to 2 keep the
                // userType as received.
                switch (socialListener.loginType) {
                    case 0:
                        result.data.userType = UserInfo.UserType.QQ;
                        break;
                    case 1:
                        result.data.userType = UserInfo.UserType.WEIXIN;
                        break;
                    case 2:
                        result.data.userType = UserInfo.UserType.WEIBO;
                        break;
                    default:
                        break;
                }
                UserSession.setUser(result.data);
                socialListener.activity.setResult(Activity.RESULT_OK);
                socialListener.activity.finish();
            } else {
                ToastUtils.show(socialListener.activity, result.message, Toast.LENGTH_LONG);
            }
        }
    }
}

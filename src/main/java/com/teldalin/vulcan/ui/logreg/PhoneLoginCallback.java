/*
 * Handles the server reply to a phone login. It clears the stored request and dismisses any
 * progress dialog. With user data, it tags the user as a mobile login, saves the user to
 * UserSession and closes the screen with RESULT_OK. A reply without data shows the server message,
 * and a null reply shows nothing.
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

class PhoneLoginCallback implements ResultCallback<Messages.USER_INFO> {

    final PhoneLoginActivity activity;

    PhoneLoginCallback(PhoneLoginActivity activity){
        this.activity=activity;
    }

    @Override
    public void onResult(Messages.USER_INFO result, HttpError error) {
        activity.loginRequest = null;
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }

        if (result != null) {
            if (result.data != null) {
                UserInfo userInfo = result.data;
                ToastUtils.show(activity, "登录成功", Toast.LENGTH_LONG);
                userInfo.userType = UserInfo.UserType.MOBILE;
                UserSession.setUser(userInfo);
                activity.setResult(Activity.RESULT_OK);
                // onBackPressed ends in the overridden finish, so the result set above reaches the
                // activity that started this screen.
                activity.onBackPressed();
            } else {
                ToastUtils.show(activity, result.message, Toast.LENGTH_LONG);
            }
        }
    }
}

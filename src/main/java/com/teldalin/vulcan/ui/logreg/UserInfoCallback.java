/*
 * Handles the server reply to a user-info request made from RegisterActivity. It first hides the
 * progress indicator and clears the activity's requests[1] slot. If the result carries data, it
 * shows a short toast chosen by registerType (values 0 and 1 only; any other value shows nothing).
 * It then marks the user as a mobile user, stores it in UserSession, sets RESULT_OK and finishes
 * the activity. A result without data shows the server's own message, and a null result shows a
 * fixed retry message.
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

class UserInfoCallback implements ResultCallback<Messages.USER_INFO> {

    final RegisterActivity activity;

    UserInfoCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Messages.USER_INFO result, HttpError error) {
        activity.hideProgress();
        activity.requests[1] = null;

        if(result != null) {
            if(result.data != null) {
                switch(activity.registerType) {
                    case 0:
                        ToastUtils.show(activity, "注册成功", Toast.LENGTH_SHORT);
                        break;
                    case 1:
                        ToastUtils.show(activity, "修改成功", Toast.LENGTH_SHORT);
                        break;
                }

                // The user type is set before UserSession.setUser, so the stored user already
                // carries the MOBILE type.
                result.data.userType = UserInfo.UserType.MOBILE;
                UserSession.setUser(result.data);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                ToastUtils.show(activity, result.message, Toast.LENGTH_LONG);
            }
        } else {
            ToastUtils.show(activity, "服务器傲娇求虐，再试一次", Toast.LENGTH_LONG);
        }
    }
}

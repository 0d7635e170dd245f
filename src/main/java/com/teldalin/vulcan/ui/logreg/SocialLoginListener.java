/*
 * Receives the outcome of a ShareUtil social authorization started by LoginActivity. Login info is
 * copied into a PartnerLoginInfo and sent to the server, and the request is stored on the activity
 * so its cancel listener can stop it. Any other result closes the progress dialog.
 */
package com.teldalin.vulcan.ui.logreg;

import android.widget.Toast;

import com.teldalin.athena.bean.user.PartnerLoginInfo;
import com.teldalin.athena.remote.RemoteApi;
import com.teldalin.athena.social.ShareCallback;
import com.teldalin.athena.social.ShareUtil;
import com.teldalin.athena.social.bean.SLoginInfo;
import com.teldalin.athena.util.ToastUtils;

class SocialLoginListener implements ShareCallback {

    final LoginActivity activity;
    final int loginType;

    SocialLoginListener(LoginActivity activity, int loginType) {
        this.activity = activity;
        this.loginType = loginType;
    }

    @Override
    public void onShareResult(Object result, int requestCode) {

        if (result instanceof SLoginInfo) {
            SLoginInfo loginInfo = (SLoginInfo) (result);

            PartnerLoginInfo info = new PartnerLoginInfo();
            info.accessToken = loginInfo.access_token;
            info.expireTime = loginInfo.expires_in;
            info.openId = loginInfo.openid;
            // The platform openid is also used as the partner user id.
            info.partnerUId = loginInfo.openid;
            info.portrait = loginInfo.avatar;
            info.nickName = loginInfo.nickname;
            // loginType must be a valid index into ShareUtil.loginTypeIds; LoginActivity passes 0
            // to 2.
            info.partnerTypeId = ShareUtil.loginTypeIds[loginType];
            activity.httpRequest = RemoteApi.partnerLogin(info, new PartnerLoginCallback(this));
        } else {
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
            // Only request code -1001 shows the failure toast; other codes close the dialog
            // without a message.
            if (requestCode == -1001) {
                ToastUtils.show(activity, "授权失败", Toast.LENGTH_SHORT);
            }
        }
    }
}

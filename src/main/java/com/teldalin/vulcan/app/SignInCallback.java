/*
 * Handles a sign-in reply: only when its data is a non-null true does it set the session user's
 * personalized value to 1 through UserInfoDao. False, null and errors are ignored.
 */
package com.teldalin.vulcan.app;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.vulcan.db.UserInfoDao;

class SignInCallback implements ResultCallback<Messages.BOOL_OBJ> {
    final UserSession.SessionState presenter;

    SignInCallback(UserSession.SessionState p) {
        presenter = p;
    }

    @Override
    public void onResult(Messages.BOOL_OBJ data, HttpError error) {
        if (data != null && data.data != null && data.data) {
            UserInfoDao.updatePersonalized(presenter.user.uId, 1);
        }
    }
}

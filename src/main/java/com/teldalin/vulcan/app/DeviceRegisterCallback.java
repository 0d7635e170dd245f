package com.teldalin.vulcan.app;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;

/**
 * Answer to the device registration: the guest user it returns becomes the session's user, then
 * the refresh goes on to the channel list. A failure ends the refresh with false.
 */
class DeviceRegisterCallback implements ResultCallback<Messages.USER_INFO> {
    final UserSession.SessionState presenter;

    DeviceRegisterCallback(UserSession.SessionState p) {
        presenter = p;
    }

    @Override
    public void onResult(Messages.USER_INFO data, HttpError error) {
        presenter.pendingRequests[0] = null;
        if (data != null && data.data != null) {
            UserSession.setUser(data.data);
            UserSession.requestChannels();
        } else {
            UserSession.finishLogin(false);
        }
    }
}

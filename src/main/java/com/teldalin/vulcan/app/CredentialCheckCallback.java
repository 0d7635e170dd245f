package com.teldalin.vulcan.app;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.athena.remote.RemoteApi;

/**
 * Answer to the credential check. A valid credential goes on to the channel list; one the server
 * refuses is replaced by a new device registration. No answer ends the refresh with false and
 * keeps the user.
 */
class CredentialCheckCallback implements ResultCallback<Messages.BOOL_STR> {
    final UserSession.SessionState presenter;

    CredentialCheckCallback(UserSession.SessionState p) {
        presenter = p;
    }

    @Override
    public void onResult(Messages.BOOL_STR data, HttpError error) {
        presenter.pendingRequests[0] = null;
        if (data == null) {
            UserSession.finishLogin(false);
        } else if (data.data != null && data.data) {
            UserSession.requestChannels();
        } else {
            presenter.pendingRequests[0] = RemoteApi.registerDevice(new DeviceRegisterCallback(presenter));
        }
    }
}

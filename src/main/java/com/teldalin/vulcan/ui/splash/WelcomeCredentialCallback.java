/*
 * Receives the login-refresh result for WelcomeActivity and marks the credential ready whatever
 * the result. It enters the main screen only if the splash fade has already finished.
 */
package com.teldalin.vulcan.ui.splash;

import com.teldalin.vulcan.app.UserSession;

class WelcomeCredentialCallback implements UserSession.ResultCallback<Boolean> {

    final WelcomeActivity activity;

    WelcomeCredentialCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean result) {
        activity.credentialReady = true;
        if (activity.enterPending) {
            activity.enterMainActivity();
        }
    }
}

/*
 * Cancels and forgets the pending phone-login request when the login progress dialog is cancelled;
 * the progressDialog field itself is left set.
 */
package com.teldalin.vulcan.ui.logreg;

import android.content.DialogInterface;

class PhoneLoginCancelListener implements DialogInterface.OnCancelListener {

    final PhoneLoginActivity activity;

    PhoneLoginCancelListener(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.loginRequest != null) {
            activity.loginRequest.cancel();
            activity.loginRequest = null;
        }
    }
}

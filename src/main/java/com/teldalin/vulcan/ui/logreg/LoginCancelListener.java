/*
 * Handles cancellation of the login progress dialog by cancelling any pending request on the
 * activity and clearing both its request and dialog fields.
 */
package com.teldalin.vulcan.ui.logreg;

import android.content.DialogInterface;

class LoginCancelListener implements DialogInterface.OnCancelListener {

    final LoginActivity activity;

    LoginCancelListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.httpRequest != null) {
            activity.httpRequest.cancel();
            activity.httpRequest = null;
        }
        activity.progressDialog = null;

    }

}

/*
 * RegisterTextWatcher installs this on the code hint; a tap asks RegisterActivity to send a
 * verification code.
 */
package com.teldalin.vulcan.ui.logreg;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final RegisterTextWatcher parent;


    RegisterClickListener(RegisterTextWatcher parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.sendCode();
    }
}

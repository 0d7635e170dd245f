package com.teldalin.vulcan.ui.logreg;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of the phone field only while the field holds text.
 */
class PhoneLoginTextWatcher implements TextWatcher {
    final PhoneLoginActivity activity;

    PhoneLoginTextWatcher(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.closeView.setVisibility(s.length() <= 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

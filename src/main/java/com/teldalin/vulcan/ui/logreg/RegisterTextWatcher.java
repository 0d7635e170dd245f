/*
 * Watches the phone field of RegisterActivity, enabling code requests and showing the clear button
 * as the number is typed.
 */
package com.teldalin.vulcan.ui.logreg;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.teldalin.vulcan.R;

class RegisterTextWatcher implements TextWatcher {
    final RegisterActivity activity;

    RegisterTextWatcher(RegisterActivity activity) {

        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = s.length();
        // At exactly 11 characters the hint is highlighted and becomes clickable, since setting a
        // click listener also sets clickable. At 10 or 12 characters it is greyed and made
        // unclickable again.
        if (length == 11) {
            activity.hintView.setTextColor(activity.getResources()
                    .getColor(R.color.yuese_color));
            activity.hintView.setOnClickListener(new RegisterClickListener(this));
        } else {
            activity.hintView.setClickable(false);
            activity.hintView.setTextColor(activity.getResources()
                    .getColor(R.color.edit_hint));
        }
        // Zero characters hides the clear button; any text shows it.
        int visibility = length <= 0 ? View.GONE : View.VISIBLE;
        activity.closeView.setVisibility(visibility);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

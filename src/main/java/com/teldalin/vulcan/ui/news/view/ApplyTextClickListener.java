/*
 * Copies the text typed in the activity's shared editBox into the given TextView on click, then
 * hides the keyboard for editBox's window.
 */
package com.teldalin.vulcan.ui.news.view;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class ApplyTextClickListener implements View.OnClickListener {
    final ImageEditActivity activity;
    final TextView textView;

    /*package*/ ApplyTextClickListener(ImageEditActivity activity, TextView textView) {

        this.activity = activity;
        this.textView = textView;
    }

    @Override public void onClick(View v) {

        textView.setText(activity.editBox.getText());
        // HIDE_NOT_ALWAYS lets the system keep the keyboard open if it was shown with SHOW_FORCED.
        activity.inputMethodManager.hideSoftInputFromWindow(activity.editBox.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}

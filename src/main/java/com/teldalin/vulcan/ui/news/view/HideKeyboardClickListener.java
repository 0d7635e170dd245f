/*
 * On click, hides the soft keyboard for the window of the activity's editBox, without touching any
 * text or panel.
 */
package com.teldalin.vulcan.ui.news.view;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardClickListener implements View.OnClickListener {
    final ImageEditActivity activity;

    /*package*/ HideKeyboardClickListener(ImageEditActivity activity) {

        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.inputMethodManager.hideSoftInputFromWindow(activity.editBox.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}

/*
 * Lets the Enter or D-pad centre key apply editBox's text to a TextView and hide the keyboard,
 * matching ApplyTextClickListener's click.
 */
package com.teldalin.vulcan.ui.news.view;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class ConfirmTextKeyListener implements View.OnKeyListener {
    final ImageEditActivity activity;
    final TextView textView;

    /*package*/ ConfirmTextKeyListener(ImageEditActivity activity, TextView textView) {

        this.activity = activity;
        this.textView = textView;
    }

    @Override public boolean onKey(View v, int keyCode, KeyEvent event) {

        boolean ret = false;

        // Only the down event of these two keys is consumed. The up event and every other key
        // return false and go on to default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {

                ret = true;
                textView.setText(activity.editBox.getText());
                activity.inputMethodManager.hideSoftInputFromWindow(activity.editBox.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        return ret;
    }
}

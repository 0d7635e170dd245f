/*
 * Opens text input on click. When the panel is not already visible, it shows the panel, focuses
 * editBox, asks for the keyboard and disables the finger view.
 */
package com.teldalin.vulcan.ui.news.view;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.teldalin.vulcan.ui.widget.SingleFingerView;

class ShowInputClickListener implements View.OnClickListener {
    final ImageEditActivity activity;
    final View inputPanel;
    final SingleFingerView fingerView;

    /*package*/ ShowInputClickListener(ImageEditActivity activity, View inputPanel, SingleFingerView fingerView) {

        this.activity = activity;
        this.inputPanel = inputPanel;
        this.fingerView = fingerView;
    }

    @Override public void onClick(View v) {

        if (inputPanel.getVisibility() != View.VISIBLE) {

            inputPanel.setVisibility(View.VISIBLE);
            activity.editBox.requestFocus();
            activity.inputMethodManager.showSoftInput(activity.editBox, InputMethodManager.SHOW_IMPLICIT);

            // KeyboardLayoutListener2 re-enables the finger view when it hides the panel again.
            fingerView.setEnabled(false);
        }
    }
}

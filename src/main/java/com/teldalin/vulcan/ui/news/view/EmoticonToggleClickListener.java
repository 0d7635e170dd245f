/*
 * Handles the emoticon button, which guests cannot use. A guest is sent to the login screen, and
 * the fragment records a pending return so onResume can open the panel once login succeeds. For a
 * signed-in user, each click switches between the emoticon panel and the soft keyboard. Every
 * switch updates emoticonShown, inputSource, the button icon and the dialog's soft input mode
 * together.
 */
package com.teldalin.vulcan.ui.news.view;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.app.UserSession;
import com.teldalin.vulcan.ui.logreg.LoginActivity;

class EmoticonToggleClickListener implements View.OnClickListener {

    final CommentDialogFragment fragment;

    EmoticonToggleClickListener(CommentDialogFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        if (UserSession.isGuest()) {
            Intent jumpLogin = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(jumpLogin);
            // Replaces the default activity transition with slide animations; it takes effect
            // because it is called right after startActivity.
            fragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            if (fragment.listener != null) {
                fragment.listener.onEmoticonToggled(true);
            }

            fragment.pendingLoginReturn = true;
        } else {
            fragment.emoticonShown = !fragment.emoticonShown;
            // Opening the panel: with ADJUST_NOTHING the window keeps its size while the keyboard
            // is hidden and the tool layout is shown.
            if (fragment.emoticonShown) {   //from softkeyboard to emoticon
                if (fragment.listener != null) {
                    fragment.listener.onEmoticonToggled(false);
                }

                fragment.inputSource = fragment.INPUT_SRC_EMOTICON;
                fragment.views.emoticonButton.setImageResource(fragment.keyboardIconId);
                fragment.views.toolLayout.setVisibility(View.VISIBLE);

                fragment.getDialog().getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                fragment.views.inputMethodManager.hideSoftInputFromWindow(fragment.views.commentEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } else {    //from emoticon to softkeyboard
                fragment.inputSource = fragment.INPUT_SRC_SOFTKEYBOARD;
                fragment.views.emoticonButton.setImageResource(fragment.emoticonIconId);
                fragment.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                fragment.views.inputMethodManager.showSoftInput(fragment.views.commentEdit, 0);
            }
        }
    }
}

/*
 * Delayed task that switches the dialog to keyboard input. It resets the emoticon state, sets the
 * activity window to show the soft input and pan, then shows the IME for the comment box. It does
 * nothing once the fragment has detached.
 */
package com.teldalin.vulcan.ui.news.view;

import android.view.WindowManager;

class ShowKeyboardTask implements Runnable {

    final CommentDialogFragment fragment;

    ShowKeyboardTask(CommentDialogFragment f) {
        fragment = f;
    }

    public void run() {
        if (fragment.getActivity() != null) {
            fragment.inputSource = fragment.INPUT_SRC_SOFTKEYBOARD;
            if (fragment.emoticonShown) {
                fragment.views.emoticonButton.setImageResource(fragment.emoticonIconId);
                fragment.emoticonShown = false;
            }

            fragment.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            fragment.views.inputMethodManager.showSoftInput(fragment.views.commentEdit, 0);
        }
    }
}

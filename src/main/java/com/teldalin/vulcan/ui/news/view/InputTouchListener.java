/*
 * A touch on the comment box switches the fragment to keyboard input. inputSource becomes
 * SOFTKEYBOARD, and if the emoticon state was on, the button goes back to the emoticon icon.
 */
package com.teldalin.vulcan.ui.news.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class InputTouchListener implements View.OnTouchListener {

    final CommentDialogFragment fragment;

    InputTouchListener(CommentDialogFragment f) {
        fragment = f;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //for MotionEvent.ACTION_DOWN and MotionEvent.ACTION_UP
        fragment.inputSource = fragment.INPUT_SRC_SOFTKEYBOARD;
        if (fragment.emoticonShown) {
            fragment.views.emoticonButton.setImageResource(fragment.emoticonIconId);
            fragment.emoticonShown = false;
        }
        if (fragment.inputSource != fragment.INPUT_SRC_SOFTKEYBOARD) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                fragment.getDialog().getWindow().setSoftInputMode((fragment.views.toolLayout.getVisibility() == View.VISIBLE ?
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) |
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        }
        // Returning false leaves the touch unconsumed, so the EditText still takes focus and
        // places the cursor.
        return false;
    }
}

/*
 * Runs on every global layout of the comment box and turns the measured keyboard height into state
 * changes and a panel height for the host. In SOFTKEYBOARD, a height above zero moves inputSource
 * to HARDKEYBOARD. In HARDKEYBOARD, a height of zero calls resetInputState without hiding the IME.
 */
package com.teldalin.vulcan.ui.news.view;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.teldalin.athena.prefs.NewsPrefs;
import com.teldalin.vulcan.R;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CommentDialogFragment fragment;

    KeyboardLayoutListener(CommentDialogFragment f) {
        fragment = f;
    }

    @Override
    public void onGlobalLayout() {
        // Skips passes after the fragment has detached, since the preferences and resources below
        // need the activity.
        if (fragment.getActivity() != null) {
            int height = fragment.measureKeyboardHeight(fragment.decorView);
            fragment.keyboardVisible = height > 0;

            Log.d(CommentDialogFragment.TAG, "keyboard height=" + height + ", emoticon shown=" + fragment.views.emoticonPager.getVisibility() + ", input from=" + fragment.inputSource);
            switch (fragment.inputSource) {
                case CommentDialogFragment.INPUT_SRC_SOFTKEYBOARD:
                    if (height > 0) {
                        fragment.inputSource = CommentDialogFragment.INPUT_SRC_HARDKEYBOARD;
                    }

                    // Only the first measurement is saved, and it is shared with later dialogs
                    // through NewsPrefs. This listener never overwrites a stored nonzero value. A
                    // measured 0 keeps the stored value at 0, so a later pass can try again.
                    if (fragment.keyboardHeight == 0) {
                        fragment.keyboardHeight = height;
                        NewsPrefs.setKeyboardHeight(fragment.getActivity(), fragment.keyboardHeight);

                        ViewGroup.LayoutParams params = fragment.views.pageIndicator.getLayoutParams();
                        params.height = fragment.keyboardHeight - (int) fragment.getResources().getDimension(R.dimen.y644);
                    }
                    break;
                case CommentDialogFragment.INPUT_SRC_HARDKEYBOARD:
                    if (height == 0) {
                        fragment.resetInputState(fragment.views, false);
                    }
                    break;
                default:
                    break;
            }

            // While the tool layout is shown, the host reserves the whole input layout. Otherwise
            // it reserves the y194 dimension plus the keyboard height, for example that dimension
            // plus 720 for a 720-pixel keyboard.
            if (fragment.listener != null) {
                if (fragment.views.toolLayout.getVisibility() == View.VISIBLE) {
                    fragment.listener.setPanelHeight(fragment.views.inputLayout.getHeight());
                } else {
                    int editHeight = (int)fragment.getResources().getDimension(R.dimen.y194) + height;
                    fragment.listener.setPanelHeight(editHeight);
                }
            }
        }
    }
}

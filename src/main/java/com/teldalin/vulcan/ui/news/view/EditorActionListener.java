package com.teldalin.vulcan.ui.news.view;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {

    final CommentDialogFragment fragment;

    EditorActionListener(CommentDialogFragment f) {
        fragment = f;
    }

    /**
     * Any editor action sends, whatever the actionId; for a hardware key only the key down
     * sends. Returning true consumes it.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            fragment.sendComment();
        }
        return true;
    }
}

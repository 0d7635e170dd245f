package com.teldalin.vulcan.ui.news.view;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {

    final CommentDialogFragment fragment;

    EditorActionListener(CommentDialogFragment f) {
        fragment = f;
    }

    /**
     * Any editor action sends, whatever the actionId; returning true consumes it.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        fragment.sendComment();
        return true;
    }
}

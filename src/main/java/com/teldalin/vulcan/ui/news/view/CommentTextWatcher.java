/*
 * Keeps the send button enabled only while the comment box has text, and copies every change into
 * the fragment's static draft.
 */
package com.teldalin.vulcan.ui.news.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CommentTextWatcher implements TextWatcher {

    final CommentDialogFragment fragment;

    final View view;

    CommentTextWatcher(CommentDialogFragment f, View v) {
        fragment = f;
        view = v;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, so clearing the box disables send again and stores an empty draft.
        view.setEnabled(s.length() > 0);
        CommentDialogFragment.pendingText = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

/*
 * Sends the comment through the fragment; the button is disabled while the box is empty.
 */
package com.teldalin.vulcan.ui.news.view;

import android.view.View;

class SendClickListener implements View.OnClickListener {

    final CommentDialogFragment fragment;

    SendClickListener(CommentDialogFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.sendComment();
    }
}

/*
 * Click handler that dismisses the given comment dialog through its dismissAllowingStateLoss
 * override, which hides the keyboard first.
 */
package com.teldalin.vulcan.ui.news.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final CommentDialogFragment fragment;

    CloseClickListener(CommentDialogFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissAllowingStateLoss();
    }
}

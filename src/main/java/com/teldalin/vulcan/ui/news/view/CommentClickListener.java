package com.teldalin.vulcan.ui.news.view;

import android.view.View;

/**
 * Mute button of a comment row in AtlasCommentListActivity: opens the mute dialog for the comment
 * at the position held in the view's tag.
 */
class CommentClickListener implements View.OnClickListener {

    final AtlasCommentListActivity activity;

    CommentClickListener(AtlasCommentListActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onClick(View v) {
        activity.showMuteDialog((int) v.getTag());
    }
}

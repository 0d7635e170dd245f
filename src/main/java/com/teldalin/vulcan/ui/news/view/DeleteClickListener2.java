package com.teldalin.vulcan.ui.news.view;

import android.content.DialogInterface;
import android.view.View;

import com.teldalin.vulcan.ui.widget.ConfirmDialog;

/**
 * Delete button of a comment row in AtlasCommentListActivity: asks first, then deletes the
 * comment at the position held in the view's tag.
 */
class DeleteClickListener2 implements View.OnClickListener {

    final AtlasCommentListActivity activity;

    DeleteClickListener2(AtlasCommentListActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onClick(final View v) {
        ConfirmDialog.showConfirmDialog(activity, "说删就删？我敬你是条好汉！", "确定", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            activity.deleteComment((int) v.getTag());
                        }
                    }
                });
    }
}

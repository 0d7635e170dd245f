package com.teldalin.vulcan.ui.news.view;

import android.text.TextUtils;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.bean.news.CommentItem;
import com.teldalin.athena.bean.user.UserInfo;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.vulcan.db.UserInfoDao;

import java.util.Map;

/**
 * Handles the reply to a comment posted on an atlas by filling in the id, time and portrait the
 * server assigned.
 */
class SendCommentCallback implements ResultCallback<Messages.BOOL_OBJ> {
    final AtlasActivity activity;
    final CommentItem item;
    final UserInfo user;

    /*package*/ SendCommentCallback(AtlasActivity activity, CommentItem item, UserInfo user) {

        this.activity = activity;
        this.item = item;
        this.user = user;
    }

    @Override public void onResult(Messages.BOOL_OBJ result, HttpError error) {
        activity.requests[3] = null;

        // Success needs data to be exactly true and attached to be present; anything else removes
        // the content from postedComments, so the same text may be sent again.
        if (result != null && result.data != null && result.data && result.attached != null) {

            Map<String, String> attached = result.attached;

            item.commentId = attached.get("commentId");
            item.createTime = Long.valueOf(attached.get("createTime"));
            item.portrait = attached.get("portrait");

            // Update user portrait
            if (TextUtils.isEmpty(activity.commentInfo.portrait) && user != null) {

                user.portrait = attached.get("portrait");
                UserInfoDao.saveUserInfo(user);

                activity.commentInfo.portrait = attached.get("portrait");
            }
        } else {
            activity.postedComments.remove(item.content);
        }
    }
}

/*
 * Finishes a comment post for a CommentPanel. On server success it fills the server-assigned id,
 * time and portrait into the locally added CommentItem. On failure it drops the content from
 * sentComments.
 */
package com.teldalin.vulcan.ui.news.view;

import android.text.TextUtils;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.bean.news.CommentItem;
import com.teldalin.athena.bean.user.UserInfo;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.vulcan.db.UserInfoDao;

import java.util.Map;

class CommentPostCallback implements ResultCallback<Messages.BOOL_OBJ> {
    final CommentPanel p;
    final CommentItem item;
    final UserInfo user;

    /*package*/ CommentPostCallback(CommentPanel p, CommentItem item, UserInfo user) {

        this.p = p;
        this.item = item;
        this.user = user;
    }

    @Override public void onResult(Messages.BOOL_OBJ result, HttpError error) {
        // Request slot 2 is cleared first, so it is empty after both success and failure.
        p.requests[2] = null;

        // Success needs data to be true, not just non-null, and an attached map.
        if (result != null && result.data != null && result.data && result.attached != null) {

            Map<String, String> attached = result.attached;

            item.commentId = attached.get("commentId");
            // createTime must be a decimal number string; Long.valueOf throws if it is missing or
            // not numeric.
            item.createTime = Long.valueOf(attached.get("createTime"));
            item.portrait  = attached.get("portrait");

            // Update user portrait
            if (TextUtils.isEmpty(p.commentInfo.portrait)) {

                // This runs only while the panel has no portrait yet. The returned portrait is
                // saved to the stored user record and cached on commentInfo, so later posts skip
                // this step.
                user.portrait = attached.get("portrait");
                UserInfoDao.saveUserInfo(user);

                p.commentInfo.portrait = attached.get("portrait");
            }
        } else {
            p.sentComments.remove(item.content);
        }
    }
}

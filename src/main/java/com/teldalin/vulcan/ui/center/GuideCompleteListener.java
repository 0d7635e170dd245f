/*
 * One object serves both as the complete button's click handler and as the callback of the request
 * it sends, so the answer arrives at onResult on the same instance that read the activity's picks.
 */
package com.teldalin.vulcan.ui.center;

import android.view.View;

import com.teldalin.athena.analytics.EventTracker;
import com.teldalin.athena.bean.event.EventParam;
import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.bean.user.FondInfo;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.athena.remote.RemoteApi;
import com.teldalin.athena.util.JsonUtils;
import com.teldalin.vulcan.app.UserSession;
import com.teldalin.vulcan.db.UserInfoDao;

/**
 * Sends the picked categories to the server (/v1/user/fond/commit) and opens the main screen at
 * once. A true answer marks the user's record as personalized (as vulcan.app.SignInCallback does).
 */
class GuideCompleteListener implements View.OnClickListener, ResultCallback<Messages.BOOL_OBJ> {

    final ContentGuideActivity activity;

    GuideCompleteListener(ContentGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FondInfo fond = new FondInfo();
        fond.fondIds = activity.selectedIds;
        RemoteApi.commitFond(JsonUtils.toJson(fond), this);
        EventTracker.onEventId(EventParam.EVENT_FOND_DONE);
        // The main screen opens without waiting for the answer, so onResult touches only the
        // stored user record and never the activity.
        activity.enterMain();
    }

    @Override
    public void onResult(Messages.BOOL_OBJ result, HttpError error) {
        // A missing answer, a null data or false leaves the record unchanged.
        if (result != null && result.data != null && result.data) {
            UserInfoDao.updatePersonalized(UserSession.getUser().uId, 1);
        }
    }
}

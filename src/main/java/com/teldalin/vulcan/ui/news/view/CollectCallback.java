/*
 * Receives the server's answer to a favorite request made by an AtlasActivity. On success it flags
 * the activity as collected, records the favorite locally under the current base url and news id,
 * and shows a toast; otherwise it only shows the failure toast.
 */
package com.teldalin.vulcan.ui.news.view;

import android.widget.Toast;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.config.ConfigState;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.athena.util.ToastUtils;
import com.teldalin.vulcan.db.NewsCollectDao;

/**
 * Handles the reply to adding this atlas to favorites.
 */
class CollectCallback implements ResultCallback<Messages.BOOL_OBJ> {
    final AtlasActivity activity;

    /*package*/ CollectCallback(AtlasActivity activity) {

        this.activity = activity;
    }

    @Override public void onResult(Messages.BOOL_OBJ result, HttpError error) {
        // Frees request slot 4 whatever the outcome.
        activity.requests[4] = null;

        // Success is judged only by data being present, not by its value; a null result or null
        // data, as on a network error, takes the failure branch.
        if (result != null && result.data != null) {

            activity.collected = true;
            NewsCollectDao.addCollect(ConfigState.baseUrl, activity.newsId);
            ToastUtils.show(activity, "收藏成功", Toast.LENGTH_SHORT);
        } else {
            ToastUtils.show(activity, "收藏失败", Toast.LENGTH_SHORT);
        }
    }
}

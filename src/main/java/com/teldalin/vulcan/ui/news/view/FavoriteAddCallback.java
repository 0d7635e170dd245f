/*
 * Completes an add-to-favourites request for DetailsActivity. A result with non-null data sets
 * collected, records newsId under the current baseUrl in the local collect store and toasts
 * success. Anything else toasts failure.
 */
package com.teldalin.vulcan.ui.news.view;

import android.widget.Toast;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.config.ConfigState;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.athena.util.ToastUtils;
import com.teldalin.vulcan.db.NewsCollectDao;

class FavoriteAddCallback implements ResultCallback<Messages.BOOL_OBJ> {
    final DetailsActivity activity;

    /*package*/ FavoriteAddCallback(DetailsActivity activity) {

        this.activity = activity;
    }

    @Override public void onResult(Messages.BOOL_OBJ result, HttpError error) {
        // Request slot 1 is cleared whatever the outcome.
        activity.requests[1] = null;

        if (result != null && result.data != null) {

            activity.collected = true;
            NewsCollectDao.addCollect(ConfigState.baseUrl, activity.newsId);
            ToastUtils.show(activity, "收藏成功", Toast.LENGTH_SHORT);
        } else {
            ToastUtils.show(activity, "收藏失败", Toast.LENGTH_SHORT);
        }
    }
}

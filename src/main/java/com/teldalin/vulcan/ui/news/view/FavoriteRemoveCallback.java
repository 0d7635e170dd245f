/*
 * Completes a remove-from-favourites request for DetailsActivity. On success it clears collected
 * and the local collect record; it toasts the outcome either way.
 */
package com.teldalin.vulcan.ui.news.view;

import android.widget.Toast;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.config.ConfigState;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.athena.util.ToastUtils;
import com.teldalin.vulcan.db.NewsCollectDao;

class FavoriteRemoveCallback implements ResultCallback<Messages.BOOL_OBJ> {
    final DetailsActivity activity;

    /*package*/ FavoriteRemoveCallback(DetailsActivity activity) {

        this.activity = activity;
    }

    @Override public void onResult(Messages.BOOL_OBJ result, HttpError error) {
        // Slot 2 of requests is cleared before the result is checked, so a failed call frees it
        // too.
        activity.requests[2] = null;

        // Only data true counts as success. The local record is removed by baseUrl and newsId.
        if (result != null && Boolean.TRUE.equals(result.data)) {

            activity.collected = false;
            NewsCollectDao.removeCollect(ConfigState.baseUrl, activity.newsId);
            ToastUtils.show(activity, "取消收藏", Toast.LENGTH_SHORT);
        } else {
            ToastUtils.show(activity, "取消收藏失败", Toast.LENGTH_SHORT);
        }
    }
}

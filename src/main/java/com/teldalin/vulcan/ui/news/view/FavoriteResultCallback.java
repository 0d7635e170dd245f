/*
 * Reconciles the server's favorite state for a news item with the activity's collected flag and
 * with the local collect table, which is keyed by base URL and news id. Slot 7 of the requests
 * array is freed first.
 */
package com.teldalin.vulcan.ui.news.view;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.config.ConfigState;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.vulcan.db.NewsCollectDao;

class FavoriteResultCallback implements ResultCallback<Messages.BOOL_OBJ> {

    final AtlasActivity activity;

    FavoriteResultCallback(AtlasActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onResult(Messages.BOOL_OBJ result, HttpError error) {
        activity.requests[7] = null;
        if (result != null && result.data != null) {
            if (result.data) {
                // Example: collected false and server true adds the local record; if collected is
                // already true the add is skipped, which avoids a duplicate entry.
                if (!activity.collected) {
                    NewsCollectDao.addCollect(ConfigState.baseUrl, activity.newsId);
                }
            } else {
                if (activity.collected) {
                    NewsCollectDao.removeCollect(ConfigState.baseUrl, activity.newsId);
                }
            }
            // A null result or null data leaves both collected and the table unchanged.
            activity.collected = result.data;
        }
    }
}

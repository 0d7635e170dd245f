/*
 * Syncs the local favourite record and activity.collected with the server's answer for this news
 * item, clearing request slot 4 on each call.
 */
package com.teldalin.vulcan.ui.news.view;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.config.ConfigState;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.vulcan.db.NewsCollectDao;

class FavoriteStateCallback implements ResultCallback<Messages.BOOL_OBJ> {
    final DetailsActivity activity;

    /*package*/ FavoriteStateCallback(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override public void onResult(Messages.BOOL_OBJ result, HttpError error) {
        activity.requests[4] = null;

        if (result != null && result.data != null) {

            // The store is written only when the server value differs from collected. For example,
            // server true with collected false adds one record. A null result or null data changes
            // nothing.
            if (result.data) {

                if (!activity.collected) {
                    NewsCollectDao.addCollect(ConfigState.baseUrl, activity.newsId);
                }
            } else {

                if (activity.collected) {
                    NewsCollectDao.removeCollect(ConfigState.baseUrl, activity.newsId);
                }
            }

            activity.collected = result.data;
        }
    }
}

/*
 * Handles the news details response for DetailsActivity. Data is stored on the activity, saved
 * through NewsDetailDao and bound into the web view. Otherwise the loading layout shows a removal,
 * server-error or network message, the last two with a retry that reloads.
 */
package com.teldalin.vulcan.ui.news.view;

import com.teldalin.athena.bean.credit.CreditResult;
import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.athena.util.JsonUtils;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.db.NewsDetailDao;

import java.util.Map;

class NewsDetailsCallback implements ResultCallback<Messages.NEWS_DETAILS> {
    final DetailsActivity activity;

    /*package*/ NewsDetailsCallback(DetailsActivity activity) {

        this.activity = activity;
    }

    @Override public void onResult(Messages.NEWS_DETAILS result, HttpError error) {
        // Slot 0 is cleared on every response before any branch runs.
        activity.requests[0] = null;
        if (result != null) {
            if (result.data != null) {

                activity.newsDetail = result.data;
                NewsDetailDao.saveNewsDetail(activity.newsDetail);

                activity.bindWebview(activity.newsId, activity.summary, activity.newsDetail, activity.displaySrc);

                if (result.attached != null) {

                    Map<String, ?> attached = result.attached;
                    // The credit entry is serialized back to JSON and parsed as CreditResult,
                    // giving a typed object from the untyped attached map.
                    activity.creditResult = JsonUtils.fromJson(JsonUtils.toJson(attached.get("CREDIT_USER_BEHAVIOR_DTO")), CreditResult.class);
                }
            } else if (11027 == result.code) {

                // Code 11027 shows the removal message with no retry listener.
                activity.loadingLayout.showError(R.string.details_news_remove, null);
            } else {

                activity.loadingLayout.showError(R.string.server_error_msg, new ServerErrorRetryListener(this));
            }
        } else {

            // A null result with HttpError.CONNECT shows the network message; any other error
            // shows the general failure text.
            activity.loadingLayout.showError(error == HttpError.CONNECT
                    ? R.string.enter_detail_network_error : R.string.detail_load_failure, new LoadFailureRetryListener(this));
        }
    }
}

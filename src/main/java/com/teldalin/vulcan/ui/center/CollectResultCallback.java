/*
 * Handles the response to removing one collected item. It always frees request slot 1. Only when
 * the response carries data does it refresh the activity's empty state and clear the item's
 * collect status in the detail and collect tables, keyed by newsId (the collect table also by the
 * configured base URL).
 */
package com.teldalin.vulcan.ui.center;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.bean.news.NewsSummaryInfo;
import com.teldalin.athena.config.ConfigState;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.vulcan.db.NewsCollectDao;
import com.teldalin.vulcan.db.NewsDetailDao;

class CollectResultCallback implements ResultCallback<Messages.BOOL_OBJ> {

	final CollectActivity activity;

	final NewsSummaryInfo info;

	CollectResultCallback(CollectActivity activity, NewsSummaryInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onResult(Messages.BOOL_OBJ results, HttpError error) {

		activity.requests[1] = null;

		// A null response or null data leaves both tables and the empty state untouched.
		if (results != null && results.data != null) {
			activity.updateEmptyState();
			NewsDetailDao.updateCollectStatus(0, info.newsId);
			NewsCollectDao.removeCollect(ConfigState.baseUrl,
					info.newsId);
		}

	}

}

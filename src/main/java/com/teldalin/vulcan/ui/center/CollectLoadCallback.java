/*
 * Handles the response to the collected-news list request. On failure it shows a retry error in
 * the loading layout. On success it takes the first summary of each returned layout, replaces the
 * adapter's contents with them, hides the loading view and refreshes the empty state. The retry
 * listener calls back into the activity's loadCollects.
 */
package com.teldalin.vulcan.ui.center;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.bean.news.NewsSummaryInfo;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;

import java.util.ArrayList;
import java.util.List;

class CollectLoadCallback implements ResultCallback<Messages.LAYOUTS> {

	final CollectActivity activity;

	CollectLoadCallback(CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Messages.LAYOUTS results, HttpError error) {

		// Slot 0 of the activity's request array is released first, on both the failure and the
		// success path.
		activity.requests[0] = null;

		if (results == null || results.data == null) {
			activity.loadingLayout
					.showError("加载失败，点击刷新",
							new CollectRetryClickListener(
									this));
			return;
		}

		int size = results.data.size();
		// When data is empty, summaries stays null and is passed to replaceNews that way.
		List<NewsSummaryInfo> summaries = null;
		if (size > 0) {
			summaries = new ArrayList<NewsSummaryInfo>();
			for (int i = 0; i < size; i++) {
				// Only element 0 of each layout's summary list is kept, so three layouts yield
				// three summaries in the same order.
				summaries.add(results.data.get(i).newsSummaryInfoList.get(0));
			}
		}

		activity.adapter.replaceNews(summaries, true);

		activity.loadingLayout.hideLoading();
		activity.updateEmptyState();
	}
}

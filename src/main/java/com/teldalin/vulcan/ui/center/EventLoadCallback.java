/*
 * Handles the event-list response. On failure it shows a retry error. On success it stores the
 * data as the activity's news list, swaps the list's empty view for a freshly created one and
 * tells the adapter to redraw. The pending request reference is cleared after either outcome.
 */
package com.teldalin.vulcan.ui.center;

import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;

import java.util.List;

class EventLoadCallback implements ResultCallback<Messages.NEWS_LIST> {

	final EventActivity activity;

	EventLoadCallback(EventActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Messages.NEWS_LIST result, HttpError error) {

		if (result == null || result.data == null) {
			activity.loadingLayout.showError("加载失败，点击刷新", new EventRetryClickListener(this));
		} else {
			activity.loadingLayout.hideLoading();
			activity.newsList = (List) result.data;
			((ViewGroup) activity.listView.getParent())
					.removeView(activity.listView.getEmptyView());
			activity.listView.setEmptyView(activity.createEmptyView());
			((BaseAdapter) activity.listView.getAdapter()).notifyDataSetChanged();
		}

		activity.request = null;
	}
}

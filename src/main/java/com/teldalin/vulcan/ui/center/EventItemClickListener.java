/*
 * Opens the tapped event in the embedded web screen. The row position indexes the activity's news
 * list, and the item's origin link is passed as the "url" extra with a slide-in transition.
 */
package com.teldalin.vulcan.ui.center;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.teldalin.athena.bean.news.NewsSummaryInfo;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.news.view.WebEmbedActivity;

class EventItemClickListener implements AdapterView.OnItemClickListener {

	final EventActivity activity;

	EventItemClickListener(EventActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {

		// arg2 is the row position, which matches the list index because the adapter maps rows one
		// to one onto newsList.
		NewsSummaryInfo info = activity.newsList.get(arg2);

		activity.startActivity(new Intent(activity, WebEmbedActivity.class).putExtra(
				"url", info.originLink));

		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}

/*
 * Shows a list of events with an EventListAdapter and an item click listener. While the list is
 * empty, a centred loading layout is shown as the list's empty view. onCreate starts the
 * event-list request, and its result goes to an EventLoadCallback. createEmptyView builds a
 * full-size view with a background image and is package-visible for use elsewhere in the package.
 * onDestroy cancels the request if it is still held.
 */
package com.teldalin.vulcan.ui.center;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldalin.athena.bean.news.NewsSummaryInfo;
import com.teldalin.athena.http.HttpRequest;
import com.teldalin.athena.remote.RemoteApi;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.BaseActivity;
import com.teldalin.vulcan.ui.widget.NewsLoadingLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class EventActivity extends BaseActivity {
	ListView listView = null;
	NewsLoadingLayout loadingLayout = null;
	HttpRequest request;
	List<NewsSummaryInfo> newsList = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event);

		TextView title = (TextView) findViewById(R.id.txt_center_title_bar_title);
		title.setText("溜达活动");
		// The back button is handled by a separate listener object that holds this activity.
		findViewById(R.id.img_center_title_bar_back).setOnClickListener(new EventBackClickListener(this));

		listView = (ListView) findViewById(R.id.event_list);
		EventListAdapter adapter = new EventListAdapter(this);
		listView.setAdapter(adapter);
        listView.setOnItemClickListener(new EventItemClickListener(this));
		// Must run before loadNews, because createLoadingView assigns loadingLayout and loadNews
		// starts it.
		listView.setEmptyView(createLoadingView());

		loadNews();
	}

	/**
	 * Keeps only the latest request reference, which onDestroy cancels.
	 */
	final void loadNews() {
		request = RemoteApi.getActivityList(new EventLoadCallback(this));
		loadingLayout.startLoading();
	}

	/**
	 * Each call adds another full-size container to the list's parent and returns it. The list
	 * must already have a ViewGroup parent.
	 */
	final View createEmptyView() {
		RelativeLayout rl = new RelativeLayout(this);
		RelativeLayout.LayoutParams rlLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		ImageView view = new ImageView(this);
		view.setBackgroundResource(R.mipmap.event_empty_bg);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.topMargin = (int) getResources().getDimension(R.dimen.y300);
		view.setLayoutParams(lp);
		view.setMinimumWidth((int) getResources().getDimension(R.dimen.x661));
		view.setMinimumHeight((int) getResources().getDimension(R.dimen.y596));

		// The container is added as a sibling of the list so that it can overlay the list area
		// while the list is empty.
		rl.addView(view);
		((ViewGroup) listView.getParent()).addView(rl, rlLp);

		return rl;
	}

	/**
	 * Inflates the loading layout without a parent, keeps it in loadingLayout, and centres it
	 * horizontally with a top margin. It then places it in a full-size container added next to the
	 * list.
	 */
	private View createLoadingView() {
		RelativeLayout rl = new RelativeLayout(this);
		RelativeLayout.LayoutParams rlLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		LayoutInflater inflater = LayoutInflater.from(this);
		loadingLayout = (NewsLoadingLayout)inflater.inflate(R.layout.news_loading_layout, null);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.topMargin = (int) getResources().getDimension(R.dimen.y500);
		loadingLayout.setLayoutParams(lp);

		rl.addView(loadingLayout);
		((ViewGroup) listView.getParent()).addView(rl, rlLp);

		return rl;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The request is null only if loadNews never assigned it.
		if (request != null) {
			request.cancel();
		}
	}

	/**
	 * Holds the image, photo and title views of one list row. Its fields are filled and read
	 * outside this class.
	 */
	static class ViewHolder {
		ImageView thumbnail;
		SimpleDraweeView photo;
		TextView title;
	}
}

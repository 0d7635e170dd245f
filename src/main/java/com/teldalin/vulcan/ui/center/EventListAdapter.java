/*
 * Adapter for the event list that reads straight from the activity's newsList, so new data reaches
 * the screen by replacing that list and calling notifyDataSetChanged. Each row shows the title,
 * the first image loaded through ImageLoader, and an open or closed badge chosen from the item's
 * status.
 */
package com.teldalin.vulcan.ui.center;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalin.athena.bean.news.NewsSummaryInfo;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.widget.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

class EventListAdapter extends BaseAdapter {

	final EventActivity activity;

	EventListAdapter(EventActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list, before the first load completes, shows as zero rows instead of failing.
		return activity.newsList != null ? activity.newsList.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return activity.newsList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position itself serves as the item id.
		return arg0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {

		EventActivity.ViewHolder holder;

		// Rows are recycled: a row is inflated and its child views cached in a ViewHolder tag only
		// when no convertView is offered.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.event_list_item, null);
			holder = new EventActivity.ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.event_item_title);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.event_item_state);
			holder.photo = (SimpleDraweeView) convertView.findViewById(R.id.event_item_image);

			convertView.setTag(holder);
		} else {
			holder = (EventActivity.ViewHolder) convertView.getTag();
		}

		NewsSummaryInfo info = activity.newsList.get(arg0);

		holder.title.setText(info.title);

		// Only the first image of each item is shown, so every item needs at least one image
		// entry.
		ImageLoader.loadImage(holder.photo, info.newsImageInfoList.get(0).url);

		// Status 1 shows the opening badge; any other value, including 0, shows the closed one.
		if (info.paraMap.status == 1) {
			holder.thumbnail.setImageResource(R.mipmap.event_item_state_opening);
		} else {
			holder.thumbnail.setImageResource(R.mipmap.event_item_state_closed);
		}

		return convertView;
	}

}

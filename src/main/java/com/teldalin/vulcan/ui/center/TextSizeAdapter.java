/*
 * Adapter for the text size list. Each row shows a label drawn at its own size, and the row
 * matching the activity's selected index gets the visible check mark, recorded in the activity's
 * checkedView.
 */
package com.teldalin.vulcan.ui.center;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalin.vulcan.R;

class TextSizeAdapter extends BaseAdapter {

	final StyleActivity activity;

	/**
	 * The row count comes from this array, so labels needs at least as many entries.
	 */
	final int[] sizes;

	final String[] labels;

	TextSizeAdapter(StyleActivity activity, int[] sizes, String[] labels) {
		this.activity = activity;
		this.sizes = sizes;
		this.labels = labels;
	}

	@Override
	public int getCount() {
		return sizes.length;
	}

	@Override
	public Object getItem(int position) {
		return sizes[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int arg0, View curView, ViewGroup arg2) {

		StyleActivity.TextSizeViewHolder vh = null;

		if (curView == null) {
			curView = View.inflate(activity, R.layout.textsize_item, null);
			vh = new StyleActivity.TextSizeViewHolder();
			vh.checkedIcon = (ImageView) curView
					.findViewById(R.id.textsize_checked);
			vh.titleView = (TextView) curView.findViewById(R.id.textsize_info);
			curView.setTag(vh);
		} else {
			vh = (StyleActivity.TextSizeViewHolder) curView.getTag();
		}

		// Only the selected row moves the check mark: the previously checked icon is hidden before
		// this row's icon is shown.
		if (activity.textSizeIndex == arg0) {

			if (activity.checkedView != null) {
				activity.checkedView.setVisibility(View.INVISIBLE);
			}

			activity.checkedView = vh.checkedIcon;
			activity.checkedView.setVisibility(View.VISIBLE);
		}

		vh.titleView.setText(labels[arg0]);
		// setTextSize treats the value as scaled pixels; row 2, for example, is drawn at 23.
		vh.titleView.setTextSize(sizes[arg0]);

		return curView;
	}
}

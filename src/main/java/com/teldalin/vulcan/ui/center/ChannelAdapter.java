package com.teldalin.vulcan.ui.center;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.bean.news.ChannelInfo;

import java.util.List;

/**
 * One tile per channel, its name under its icon. The tiles are TextViews, as DragGridView needs.
 * swapItems reorders the list the activity passed in, which ChannelActivity.saveSort then walks.
 */
class ChannelAdapter extends BaseAdapter implements DragAdapter {

	final Context context;

	final List<ChannelInfo> channels;

	boolean dropped = true;

	/**
	 * Where the held channel sits after the last swap of the running drag.
	 */
	int heldPosition = -1;

	ChannelAdapter(Context context, List<ChannelInfo> channels) {
		this.context = context;
		this.channels = channels;
	}

	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public Object getItem(int position) {
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return channels.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tile = (TextView) convertView;
		if (tile == null) {
			tile = (TextView) LayoutInflater.from(context).inflate(R.layout.channel_grid_item, parent, false);
		}
		ChannelInfo channel = channels.get(position);
		// The tiles that moved aside for the held one are bound again at their new places.
		tile.clearAnimation();
		tile.setGravity(Gravity.CENTER);
		if (!dropped && position == heldPosition) {
			// While the drag runs, the held channel's place stays the empty dashed tile that
			// DragGridView.startDrag made of it.
			tile.setText(null);
			tile.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			tile.setBackgroundResource(R.drawable.bg_channel_dash);
			tile.setSelected(true);
			tile.setEnabled(false);
		} else {
			tile.setText(channel.name);
			tile.setCompoundDrawablesWithIntrinsicBounds(0, channel.imageId, 0, 0);
			tile.setBackgroundResource(R.drawable.bg_channel_item);
			tile.setSelected(false);
			tile.setEnabled(true);
		}
		return tile;
	}

	@Override
	public void swapItems(int from, int to) {
		channels.add(to, channels.remove(from));
		heldPosition = to;
		notifyDataSetChanged();
	}

	@Override
	public void setDropped(boolean dropped) {
		this.dropped = dropped;
	}
}

/*
 * Binds activity.relevantList to the related-gallery grid. Rows are inflated once and then
 * recycled, with a ViewHolder kept in the view tag. Each bind sets the title, falling back to the
 * summary, and either loads the image through ImageLoader or clears it.
 */
package com.teldalin.vulcan.ui.news.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.teldalin.athena.bean.news.AtlasRelevantDTOCollectionInfo;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.widget.ImageLoader;

/**
 * The related galleries of an atlas: a picture and a title per cell.
 */
final class RelevantAdapter extends BaseAdapter {

    final AtlasActivity activity;

    RelevantAdapter(final AtlasActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Reads the list on each call; the grid page exists only when AtlasPagerAdapter finds
        // relevantList non-null and non-empty.
        return activity.relevantList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.relevantList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AtlasActivity.ViewHolder holder;
        // A row is inflated only when there is none to recycle; the holder spares the findViewById
        // lookups on later binds.
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.atlas_relevant_item, parent, false);
            holder = new AtlasActivity.ViewHolder();
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.img_relevant_item);
            holder.title = (TextView) convertView.findViewById(R.id.tv_relevant_item);
            convertView.setTag(holder);
        } else {
            holder = (AtlasActivity.ViewHolder) convertView.getTag();
        }
        AtlasRelevantDTOCollectionInfo info = activity.relevantList.get(position);
        // bindDetails has dropped entries with neither title nor summary.
        holder.title.setText(TextUtils.isEmpty(info.title) ? info.summary : info.title);
        if (TextUtils.isEmpty(info.image)) {
            // Clearing the controller keeps a recycled cell from showing the previous gallery's
            // picture.
            holder.image.setController(null);
        } else {
            ImageLoader.loadImage(holder.image, info.image);
        }
        return convertView;
    }
}

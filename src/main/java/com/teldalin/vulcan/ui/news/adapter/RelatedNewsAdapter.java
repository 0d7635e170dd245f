/*
 * Shows related news rows built from LayoutInfo items, each drawn from its first NewsSummaryInfo.
 * A row shows an image from the first image entry, a title that falls back to the summary, and the
 * origin. ThemeManager colors mark whether the item has been read. setItems replaces the whole
 * list, and the adapter never notifies the list view itself.
 */
package com.teldalin.vulcan.ui.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldalin.athena.bean.news.ImageInfo;
import com.teldalin.athena.bean.news.LayoutInfo;
import com.teldalin.athena.bean.news.NewsSummaryInfo;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.main.ThemeManager;
import com.teldalin.vulcan.ui.widget.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class RelatedNewsAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<LayoutInfo> items;
    private boolean nightMode = false;
    private int titleColor;
    private int contentColor;
    private int readColor;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public RelatedNewsAdapter(Context context) {
        // Starts with an empty list, so getCount returns 0 before setItems is called.
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        ThemeManager theme = ThemeManager.getInstance();
        this.titleColor = theme.textColor;
        this.contentColor = theme.subTextColor;
        this.readColor = theme.hintTextColor;
    }

    public void setItems(List<LayoutInfo> items) {
        // The given list is stored by reference; callers must refresh the list view after calling
        // this.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public LayoutInfo getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelatedViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.related_item, null);
            holder = new RelatedViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.related_title);
            holder.origin = (TextView) convertView.findViewById(R.id.related_content);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.img_relatednews_item_picture);
            convertView.setTag(holder);
        } else {
            holder = (RelatedViewHolder) convertView.getTag();
        }

        LayoutInfo newsItem = getItemAt(position);
        // Each LayoutInfo must hold at least one NewsSummaryInfo; only the first is shown.
        NewsSummaryInfo newsInfo = newsItem.newsSummaryInfoList.get(0);
        // Only the first image is loaded; with no images the controller is cleared, so a recycled
        // row does not keep the old picture.
        if (newsInfo.newsImageInfoList != null && newsInfo.newsImageInfoList.size() > 0) {
            ImageInfo imageInfo = newsInfo.newsImageInfoList.get(0);
            ImageLoader.loadImage(holder.image, imageInfo.url);
        } else {
            holder.image.setController(null);
        }

        // Runs on every bind because a recycled row still carries the previous item's colors.
        applyReadState(holder, newsInfo);

        // Titles shorter than two characters fall back to the summary. For example, a title "A"
        // with summary "Rain expected" shows the summary. With neither, empty text is set so that
        // old text does not remain.
        if (!TextUtils.isEmpty(newsInfo.title) && newsInfo.title.length() >= 2) {
            holder.title.setText(newsInfo.title);
        } else if (!TextUtils.isEmpty(newsInfo.summary)) {
            holder.title.setText(newsInfo.summary);
        } else {
            holder.title.setText("");
        }
        holder.origin.setText(newsInfo.origin);
        // Long titles are cut off with an ellipsis at the end.
        holder.title.setEllipsize(TextUtils.TruncateAt.END);
        return convertView;
    }

    /**
     * Read items use the hint color for both title and origin; unread items use the normal text
     * and sub-text colors.
     */
    public void applyReadState(final RelatedViewHolder holder, NewsSummaryInfo newsInfo) {
        ThemeManager theme = ThemeManager.getInstance();
        if (newsInfo.hasRead) {
            holder.title.setTextColor(theme.hintTextColor);
            holder.origin.setTextColor(theme.hintTextColor);
        } else {
            holder.title.setTextColor(theme.textColor);
            holder.origin.setTextColor(theme.subTextColor);
        }
    }

    /**
     * Static holder for the three row views, created once per inflated row and kept in its tag.
     */
    public static class RelatedViewHolder {
        public TextView title;
        public TextView origin;
        public SimpleDraweeView image;
    }
}

/*
 * Feeds the report reason strings to the grid of ReportActivity, one centred text cell per reason
 * with its position as id. The cell whose position equals activity.selectedReason gets the
 * selected colours and background.
 */
package com.teldalin.vulcan.ui.news.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldalin.vulcan.R;

/**
 * Report reasons in the grid. Each row is a TextView in the unselected colours, as
 * ReportItemClickListener expects.
 */
class ReasonAdapter extends BaseAdapter {
    final ReportActivity activity;
    final String[] reasons;

    ReasonAdapter(ReportActivity activity, String[] reasons) {
        this.activity = activity;
        this.reasons = reasons;
    }

    @Override
    public int getCount() {
        return reasons.length;
    }

    @Override
    public Object getItem(int position) {
        return reasons[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are always TextViews, because this method creates nothing else.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(activity);
            view.setGravity(Gravity.CENTER);
            // 36 dp in pixels, truncated by the cast: density 2.0 gives 72 px, 1.33 gives 47.88
            // and so 47.
            int height = (int) (36 * activity.getResources().getDisplayMetrics().density);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        view.setText(reasons[position]);
        // The selected row keeps the colours ReportItemClickListener gave it.
        if (position == activity.selectedReason) {
            view.setTextColor(0xff02c2c2);
            view.setBackgroundResource(R.drawable.rectangle_selected);
        } else {
            view.setTextColor(0xff333333);
            view.setBackgroundResource(R.drawable.rectangle_normal);
        }
        return view;
    }
}

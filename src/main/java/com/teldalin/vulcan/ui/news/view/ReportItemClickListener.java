/*
 * Tracks which report reason the user picked on ReportActivity. It stores the position in
 * selectedReason and moves the highlight from the previously selected TextView to the tapped one.
 */
package com.teldalin.vulcan.ui.news.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.teldalin.vulcan.R;

class ReportItemClickListener implements AdapterView.OnItemClickListener
{

	final ReportActivity activity;
	
	ReportItemClickListener(ReportActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Tapping the row that is already selected changes nothing.
		if (activity.selectedReason != position)
		{
			activity.selectedReason = position;
			// titleView is null until the first pick, so there is no earlier row to reset then.
			if (activity.titleView != null)
			{
				activity.titleView.setTextColor(0xff333333);
				activity.titleView.setBackgroundResource(R.drawable.rectangle_normal);
			}
			// The row view is cast to TextView, so each reason row is expected to be a TextView
			// itself.
			activity.titleView = (TextView) view;
			activity.titleView.setTextColor(0xff02c2c2);
			activity.titleView.setBackgroundResource(R.drawable.rectangle_selected);
		}
	}

}

/*
 * Click listener that closes the report screen by calling ReportActivity.onBackPressed.
 */
package com.teldalin.vulcan.ui.news.view;

import android.view.View;

class BackClickListener3 implements View.OnClickListener
{
	final ReportActivity activity;
	
	BackClickListener3(ReportActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.onBackPressed();
	}

}

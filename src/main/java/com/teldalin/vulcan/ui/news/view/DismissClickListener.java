/*
 * Click listener that dismisses the ShareDialog it was built with on any click.
 */
package com.teldalin.vulcan.ui.news.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener
{
	final ShareDialog dialog;

	DismissClickListener(ShareDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}

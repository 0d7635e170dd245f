/*
 * Submits a news report when the submit button is clicked. If no reason row has been picked, it
 * only shows a toast. Otherwise it builds a NewsAccuseInfo from the selected position, sends it,
 * and shows a cancelable progress dialog. AccuseResponseHandler and AccuseCancelListener both
 * clear the shared request and progressDialog fields, whichever event comes first.
 */
package com.teldalin.vulcan.ui.news.view;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.teldalin.athena.bean.news.NewsAccuseInfo;
import com.teldalin.athena.config.ConfigState;
import com.teldalin.athena.http.HttpRequest;
import com.teldalin.athena.remote.RemoteApi;
import com.teldalin.athena.util.ToastUtils;

class ReportSubmitClickListener implements View.OnClickListener
{
	final ReportActivity activity;
	final String newsId;
	/**
	 * Reason texts indexed by list position; it must hold at least as many entries as there are
	 * reason rows.
	 */
	final String[] reasons;
	
	ReportSubmitClickListener(ReportActivity activity, String newsId, String[] reasons)
	{
		this.activity = activity;
		this.newsId = newsId;
		this.reasons = reasons;
	}
	
	/**
	 * Shared with the response and cancel listeners, which dismiss or forget it.
	 */
	ProgressDialog progressDialog = null;
	HttpRequest request = null;

	@Override
	public void onClick(View v)
	{
		// titleView is set only by ReportItemClickListener, so null means no reason has been
		// chosen yet.
		if (activity.titleView == null)
		{
			ToastUtils.show(activity, "请选择举报原因", Toast.LENGTH_SHORT);
		}
		else
		{
			NewsAccuseInfo accuseInfo = new NewsAccuseInfo();
			accuseInfo.userId = ConfigState.baseUrl;
			accuseInfo.newsId = newsId;
			// Positions are 0-based and type ids start at 1; for example, the third row (position
			// 2) is sent as typeId 3 with reasons[2] as its text.
			accuseInfo.typeId = activity.selectedReason + 1;
			accuseInfo.reason = reasons[activity.selectedReason];
			
			// The request is started before the dialog is shown; the dialog's cancel listener then
			// has a request to cancel.
			request  = RemoteApi.accuseNews(accuseInfo, new AccuseResponseHandler(this));
			
			// The two true flags make the dialog indeterminate and cancelable, so back or an
			// outside tap runs AccuseCancelListener.
			progressDialog = ProgressDialog.show(activity, "", "正在发送，请稍候...", true, true, new AccuseCancelListener(this));
		}
	}

}

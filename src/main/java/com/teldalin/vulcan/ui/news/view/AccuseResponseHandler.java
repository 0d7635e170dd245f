/*
 * Receives the result of a news report request. It clears the submitter's pending request,
 * dismisses and forgets its progress dialog, then shows a toast chosen by the boolean result. On
 * success it also leaves the report screen.
 */
package com.teldalin.vulcan.ui.news.view;

import android.widget.Toast;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.athena.util.ToastUtils;

class AccuseResponseHandler implements ResultCallback<Messages.BOOL_OBJ>
{
	final ReportSubmitClickListener submitter;
	
	AccuseResponseHandler(ReportSubmitClickListener submitter)
	{
		this.submitter = submitter;
	}
	
	@Override
	public void onResult(Messages.BOOL_OBJ result, HttpError error)
	{
		// The request has finished, so it is dropped here; a later cancel of the progress dialog
		// then finds nothing to cancel.
		submitter.request = null;
		if (submitter.progressDialog != null)
		{
			submitter.progressDialog.dismiss();
			submitter.progressDialog = null;
		}
		
		// A null result, as on a failed request, shows no toast; only the dialog is dismissed.
		if (result != null)
		{
			// True shows the success message; false shows the message that the same item cannot be
			// reported twice.
			ToastUtils.show(submitter.activity, result.data ? "举报成功" : "不能重复举报", Toast.LENGTH_SHORT);
			if (result.data)
			{
				submitter.activity.onBackPressed();
			}
		}
	}
}

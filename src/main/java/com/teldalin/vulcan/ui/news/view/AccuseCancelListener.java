/*
 * Handles cancellation of the report progress dialog by cancelling the pending report request and
 * clearing the submitter's request and dialog fields.
 */
package com.teldalin.vulcan.ui.news.view;

import android.content.DialogInterface;

/**
 * The shared ReportSubmitClickListener owns the request and progressDialog fields this listener
 * resets.
 */
class AccuseCancelListener implements DialogInterface.OnCancelListener
{
	final ReportSubmitClickListener submitter;
	AccuseCancelListener(ReportSubmitClickListener submitter)
	{
		this.submitter = submitter;
	}
	@Override
	public void onCancel(DialogInterface dialog)
	{
		if (submitter.request != null)
		{
			submitter.request.cancel();
			submitter.request = null;
		}
		
		// Clearing the dialog field means a late AccuseResponseHandler result will not try to
		// dismiss a dialog that is already gone.
		submitter.progressDialog = null;
	}
}

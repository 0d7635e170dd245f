/*
 * Runs when the user cancels the upload dialog. It raises the flag that the upload's cancel signal
 * reads, cancels the token request, and clears the dialog reference that the completion handler
 * checks. It also restores the editing controls that were hidden for the capture.
 */
package com.teldalin.vulcan.ui.news.view;

import android.content.DialogInterface;
import android.view.View;

import com.teldalin.athena.http.HttpRequest;
import com.teldalin.vulcan.R;

final class UploadDialogCancelListener implements DialogInterface.OnCancelListener {

	final SubmitClickListener submitter;
	
	final HttpRequest request;
	
	UploadDialogCancelListener(final SubmitClickListener submitter, final HttpRequest request) {
		this.submitter = submitter;
		this.request = request;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		submitter.uploading = true;
		request.cancel();
		submitter.progressDialog = null;
		submitter.singleFingerView.setButtonVisibility(View.VISIBLE);
		submitter.textView.setBackgroundResource(R.drawable.bg_text_editable);
	}

}

/*
 * Tells the upload SDK to stop once the user has cancelled the progress dialog, which sets the
 * submitter's uploading flag to true.
 */
package com.teldalin.vulcan.ui.news.view;

import com.qiniu.android.storage.UpCancellationSignal;

final class UploadCancelSignal implements UpCancellationSignal {

	final ImageTokenCallback tokenCallback;
	
	UploadCancelSignal(final ImageTokenCallback tokenCallback) {
		this.tokenCallback = tokenCallback;
	}
	
	@Override
	public boolean isCancelled() {
		return tokenCallback.submitter.uploading;
	}

}

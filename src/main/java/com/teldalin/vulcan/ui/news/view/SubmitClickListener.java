/*
 * Captures the edited template layout as a bitmap, requests an upload token for it and shows a
 * cancelable progress dialog. The token callback, the upload handlers and the dialog's cancel
 * listener all share this object's dialog and its uploading flag.
 */
package com.teldalin.vulcan.ui.news.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldalin.athena.http.HttpRequest;
import com.teldalin.athena.remote.RemoteApi;
import com.teldalin.vulcan.ui.widget.SingleFingerView;

final class SubmitClickListener implements View.OnClickListener {

	final ImageEditActivity activity;
	
	final SingleFingerView singleFingerView;
	
	final TextView textView;
	
	final FrameLayout layout;
	
	final Intent intent;
	
	ProgressDialog progressDialog;
	
	/**
	 * True once the user cancels the dialog; the upload's cancel signal reads it.
	 */
	boolean uploading;
	
	SubmitClickListener(final ImageEditActivity activity, final SingleFingerView singleFingerView, final TextView textView, final FrameLayout layout, final Intent intent) {
		this.activity = activity;
		this.singleFingerView = singleFingerView;
		this.textView = textView;
		this.layout = layout;
		this.intent = intent;
		progressDialog = null;
		uploading = false;
	}
		
	@Override
	public void onClick(View view) {
		activity.inputMethodManager.hideSoftInputFromWindow(activity.editBox.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		// Hides the editing buttons and the text frame first, so they are not part of the captured
		// image.
		singleFingerView.setButtonVisibility(View.GONE);
		// setBackground exists only from API 16.
		if (Build.VERSION.SDK_INT < 16) {
			textView.setBackgroundDrawable(null);
		} else {
			textView.setBackground(null);
		}
		layout.setDrawingCacheEnabled(true);
		layout.buildDrawingCache();
		if (activity.shareBitmap != null) {
			// Frees the previous capture before taking a new one.
			activity.shareBitmap.recycle();
			activity.shareBitmap = null;
		}
		// Copies the cache, because the cache is destroyed just below.
		activity.shareBitmap = Bitmap.createBitmap(layout.getDrawingCache());
		layout.setDrawingCacheEnabled(false);
		layout.destroyDrawingCache();
		HttpRequest request = RemoteApi.getImageToken("wp", new ImageTokenCallback(this));
		uploading = false;
		progressDialog = ProgressDialog.show(activity, "", "正在上传图片，请稍候...", true, true, new UploadDialogCancelListener(this, request));
	}
}

package com.teldalin.vulcan.ui.news.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.athena.prefs.TestPrefs;
import com.teldalin.athena.remote.DomainManager;
import com.teldalin.athena.util.ToastUtils;
import com.teldalin.vulcan.R;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.ByteArrayOutputStream;

final class ImageTokenCallback implements ResultCallback<com.teldalin.athena.bean.http.Messages.IMAGE_TOKEN> {

	final SubmitClickListener submitter;
	
	ImageTokenCallback(final SubmitClickListener submitter) {
		this.submitter = submitter;
	}
	
	@Override
	public void onResult(final com.teldalin.athena.bean.http.Messages.IMAGE_TOKEN result, final HttpError error) {
		// Upload only when both the response and its data are present. Otherwise report failure,
		// restore what the capture hid and close the dialog.
		if (result != null && result.data != null) {
			final ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality of 100 has no effect.
			submitter.activity.shareBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			// The test environment (domain group 3) points every host at the custom address of the
			// test settings, the upload host too; otherwise the SDK's own upload hosts serve.
			String customIp = TestPrefs.getCustomIp(submitter.activity);
			boolean custom = customIp != null && customIp.length() > 0
					&& customIp.equals(DomainManager.buildParam(1, "").hostItem.origin);
			UploadManager uploadManager = custom
					? new UploadManager(new Configuration.Builder().useHttps(false)
							.zone(new FixedZone(new String[] { customIp })).build())
					: new UploadManager();
			// The upload uses the key and token from the response; cancellation is polled through
			// UploadCancelSignal.
			uploadManager.put(baos.toByteArray(), result.data.relative, result.data.token, new UploadCompletionHandler(this, result), new UploadOptions(null, "image/png", true, null, new UploadCancelSignal(this)));

		} else {
			ToastUtils.show(submitter.activity, "图片上传失败", Toast.LENGTH_SHORT);
			submitter.singleFingerView.setButtonVisibility(View.VISIBLE);
			submitter.textView.setBackgroundResource(R.drawable.bg_text_editable);
			submitter.progressDialog.dismiss();		
		}
	}
}

/*
 * Finishes the upload started by the token callback and closes the progress dialog. On success it
 * hands the captured bitmap to AppState and opens the next screen with the image URL, comment
 * text, theme id and author. On a failure that was not a cancel, it restores the editing controls.
 */
package com.teldalin.vulcan.ui.news.view;

import android.view.View;
import android.widget.Toast;

import com.teldalin.athena.util.ToastUtils;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.util.AppState;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

final class UploadCompletionHandler implements UpCompletionHandler {

	final ImageTokenCallback tokenCallback;
	
	final com.teldalin.athena.bean.http.Messages.IMAGE_TOKEN token;
	
	UploadCompletionHandler(final ImageTokenCallback tokenCallback, final com.teldalin.athena.bean.http.Messages.IMAGE_TOKEN token) {
		this.tokenCallback = tokenCallback;
		this.token = token;
	}
	
	@Override
	public void complete(String key, ResponseInfo info, JSONObject response) {
		// The dialog's cancel listener sets progressDialog to null, so null here means the user
		// backed out.
		final boolean cancelledByUser = tokenCallback.submitter.progressDialog == null;
		if (tokenCallback.submitter.progressDialog != null) {
			tokenCallback.submitter.progressDialog.dismiss();
		}
		if (info.isOK()) {
			if (cancelledByUser) {
				return;
			}
			// Six text pairs, indexed by the selected template, used to build the comment.
			String[][] attrs = new String[][] { { "《溜达日抱》", "“然并卵”" }, { "《太误事报》", "“吓死宝宝了”" }, { "《漫溜达》", "“什么鬼”" }, { "《T1ME》", "“What Are You 弄啥嘞”" }, { "《溜1周》", "“感觉整个人都不好溜”" }, { "《扭腰时报》", "“城会玩”" } };

			// Handing the bitmap over and clearing the field keeps the next submit click from
			// recycling it.
			AppState.setCachedBitmap(tokenCallback.submitter.activity.shareBitmap);
			tokenCallback.submitter.activity.shareBitmap = null;
			tokenCallback.submitter.intent.putExtra("imageUrl", token.data.url);
			tokenCallback.submitter.intent.putExtra("comments", tokenCallback.submitter.textView.getText() + "大主编在本期" + attrs[tokenCallback.submitter.activity.selectedTemplate][0] + "里点评了一篇文章,真是" + attrs[tokenCallback.submitter.activity.selectedTemplate][1]);
			// Maps templates 0 to 5 onto theme ids 1 to 6.
			tokenCallback.submitter.intent.putExtra("themeId", new int[] { 1, 2, 3, 4, 5, 6 }[tokenCallback.submitter.activity.selectedTemplate]);
			tokenCallback.submitter.intent.putExtra("author", tokenCallback.submitter.textView.getText().toString());
			tokenCallback.submitter.activity.startActivity(tokenCallback.submitter.intent);
			tokenCallback.submitter.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		} else if (!info.isCancelled()) {
			ToastUtils.show(tokenCallback.submitter.activity, "图片上传失败", Toast.LENGTH_SHORT);
			tokenCallback.submitter.singleFingerView.setButtonVisibility(View.VISIBLE);
			tokenCallback.submitter.textView.setBackgroundResource(R.drawable.bg_text_editable);
			if (tokenCallback.submitter.progressDialog != null) {
				tokenCallback.submitter.progressDialog.dismiss();
			}
		}
	}

}

/*
 * Runs a Weibo sign-in and, when asked, a Weibo post from the same screen, and reports the outcome
 * through socialHelper.notifyResult. onCreate picks the path: with a saved authorization it either
 * reports the token at once or opens the share editor; without one it binds the installed Weibo
 * client's sign-in service, or loads the web authorization page when that client is missing. A
 * sign-in result comes back through onActivityResult, which either continues to the share editor
 * or reports and closes. The editor shortens any link and keeps a live character count, and
 * sendShare posts the text through one of three endpoints chosen by the content.
 */
package com.teldalin.vulcan.social.wb;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.bean.social.SShareInfo;
import com.teldalin.vulcan.bean.social.WBUrlsInfo;
import com.teldalin.vulcan.remote.RemoteRequest;
import com.teldalin.vulcan.social.ShareContent;
import com.teldalin.vulcan.social.SocialManager;
import com.teldalin.vulcan.ui.news.bean.WebViewSettings;
import com.teldalin.vulcan.ui.widget.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import cz.msebera.android.httpclient.g.a.j;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class WBEntryActivity extends Activity {
	private static final Uri QUERY_PACKAGE_URI = Uri.parse("content://com.sina.weibo.sdkProvider/query/package");

	ProgressDialog loadingDialog;
	ServiceConnection weiboConnection;
	WBComponent socialHelper = null;
	
	/**
	 * Character budget for the editor's counter, which shows maxLength minus the text length; a
	 * 100-character text shows 40.
	 */
	int maxLength = 140;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		socialHelper = (WBComponent) SocialManager.getComponent(this, 2);
		if (socialHelper.isAuthorized(this)) {
			// 256: authorization only
			if (socialHelper.action == 256) {
				socialHelper.notifyResult(socialHelper.token, 0);
				finish();
			}
			else {
				initLayout();
				showShareView();
			}
		}
		else {
			// getPackageInfo throws when the package is not installed, so any exception leaves
			// this false and the web page is used instead.
			boolean wbInstalled = false;
			try {
				getPackageManager().getPackageInfo("com.sina.weibo", PackageManager.GET_ACTIVITIES);
				wbInstalled = true;
			} catch (Exception e) {
			}
			if (wbInstalled) {
				// 258: share
				if (socialHelper.action == 258) {
					initLayout();
				}
				bindWeiboService();
			}
			else {
				initLayout();
				loadAuthPage();
			}
		}
	}
	
	public void loadAuthPage() {
		WebView wbAuth = (WebView) findViewById(R.id.web_auth);
		wbAuth.setVisibility(View.VISIBLE);
		
		String packageName = getPackageName();
		// The request carries this app's package name and the key hash from WBComponent.getKeyHash
		// alongside the client id.
		String linkUrl = "https://open.weibo.cn/oauth2/authorize?client_id=YOUR_WEIBO_APP_KEY"	//open.weibo.cn
				+ "&redirect_uri=" + Uri.encode("http://sns.whalecloud.com/sina2/callback")
				+ "&scope=all&response_type=code"
				+ "&packagename=" + packageName
				+ "&key_hash=" + WBComponent.getKeyHash(this, packageName);
		
		WebViewSettings.initWebViewSettings(wbAuth);
		wbAuth.loadUrl(linkUrl);
		wbAuth.setWebViewClient(new AuthWebViewClient(this, wbAuth));
	}
	
	public void bindWeiboService() {
		weiboConnection = new WeiboServiceConnection(this);
		Intent intent = new Intent("com.sina.weibo.remotessoservice");
		// The first service that answers the intent supplies the package; with none found, the
		// Weibo package name is set directly so the intent is never left implicit.
		List<ResolveInfo> list = this.getPackageManager().queryIntentServices(intent, 0);
		if (null != list && list.size() > 0) {
			ResolveInfo info = list.get(0);
			intent.setPackage(info.serviceInfo.applicationInfo.packageName);
		}
		else {
			intent.setPackage("com.sina.weibo");
		}
		// The connection is kept in weiboConnection so onDestroy can unbind it.
		bindService(intent, weiboConnection, Context.BIND_AUTO_CREATE);
	}
	
	public void initLayout(){
		setContentView(R.layout.social_weibo_entry);
		
		findViewById(R.id.txt_title_bar_back).setOnClickListener(new BackClickListener(this));
		
		// In authorization-only mode there is nothing to post, so the send button is hidden.
		if (socialHelper.action == 256) {
			((TextView) findViewById(R.id.txt_title_bar_title)).setText("微博授权");
			findViewById(R.id.txt_title_bar_enter).setVisibility(View.GONE);
		}
		else {
			((TextView) findViewById(R.id.txt_title_bar_title)).setText("微博分享");
		}
	}
	
	public void showShareView() {
		final ShareContent share = socialHelper.shareContent;
		// With no share content the activity closes without calling notifyResult.
		if (share != null) {
			findViewById(R.id.share_layout).setVisibility(View.VISIBLE);
			final EditText edtSharePrompt = (EditText) findViewById(R.id.share_content);
			edtSharePrompt.setText(share.text);
			edtSharePrompt.setSelection(edtSharePrompt.length());
			
			// A ready bitmap is shown in preference to imageUrl.
			if (share.image != null) {
				((ImageView) findViewById(R.id.share_image)).setImageBitmap(share.image);
			}
			else if (share.imageUrl != null) {
				ImageLoader.display(share.imageUrl, (SimpleDraweeView) findViewById(R.id.share_image));
			}
			
			findViewById(R.id.txt_title_bar_enter).setOnClickListener(new SendClickListener(this, edtSharePrompt, share));
			
			final TextView inputPrompt = (TextView) findViewById(R.id.input_prompt);
			String url = "https://api.weibo.com/2/short_url/shorten.json?access_token=" + socialHelper.token.access_token
					+ "&url_long=" + Uri.encode(socialHelper.shareContent.url);
			// When the share has a link, it is shortened first and ShortUrlCallback receives the
			// text field and counter; the loading dialog cannot be cancelled by the user.
			if (share.url != null) {
				new RemoteRequest<WBUrlsInfo>(url, WBUrlsInfo.class, new ShortUrlCallback(this, share, edtSharePrompt, inputPrompt));
				loadingDialog = ProgressDialog.show(this, "", "正在加载...", true, false);
			}
			else {
				inputPrompt.setText(String.valueOf(maxLength - share.text.length()));
			}
			
			edtSharePrompt.addTextChangedListener(new InputTextWatcher(this, inputPrompt, edtSharePrompt));
		}
		else {
			finish();
		}
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void sendShare(ShareContent share) {
		String url = "";
		byte[] body;
		boolean multipart = false;
		
		// The link is appended straight after the text with no separator, and the combined status
		// is URL-encoded once for every endpoint below.
		String content = Uri.encode(share.url == null ? share.text : share.text + share.url);
		// Endpoint choice: imageUrl posts the picture by URL, a bitmap posts a multipart upload,
		// and neither posts text only; imageUrl wins here even when a bitmap is also set.
		if (share.imageUrl != null) {
			url = "https://api.weibo.com/2/statuses/upload_url_text.json";
			String text = "access_token=" + socialHelper.token.access_token + 
					"&status=" + content + "&url=" + Uri.encode(share.imageUrl);
			body = text.getBytes();
		}
		else if (share.image != null) {
			try {
				url = "https://api.weibo.com/2/statuses/upload.json";
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				// The bitmap is encoded as JPEG at quality 100 into memory before being placed in
				// the form body.
				share.image.compress(Bitmap.CompressFormat.JPEG, 100, os);
				
				j builder = j.a().a("*****").b();
				builder.a("pic", os.toByteArray(), cz.msebera.android.httpclient.g.e.a("image/jpeg"), "share.jpeg");
				builder.a("access_token", socialHelper.token.access_token, cz.msebera.android.httpclient.g.e.b);
				builder.a("status", content, cz.msebera.android.httpclient.g.e.b);
				ByteArrayOutputStream entityOutput = new ByteArrayOutputStream();
				builder.d().writeTo(entityOutput);
				body = entityOutput.toByteArray();
				// Only this branch sets multipart, which tells RemoteRequest that the body is a
				// form rather than URL-encoded text.
				multipart = true;
			} catch (Exception e) {
				// If building the image body fails for any reason, the post falls back to text
				// only and the image is dropped.
				url = "https://api.weibo.com/2/statuses/update.json";
				String text = "access_token=" + socialHelper.token.access_token + "&status=" + content;
				body = text.getBytes();
				e.printStackTrace();
			}
		}
		else {
			url = "https://api.weibo.com/2/statuses/update.json";
			String text = "access_token=" + socialHelper.token.access_token + "&status=" + content;
			body = text.getBytes();
		}
		new RemoteRequest(url, body, multipart, SShareInfo.class, new ShareResultCallback(this));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results map to codes: not RESULT_OK gives -1002, RESULT_OK with a rejected auth result
		// gives -1001, and success reports the token with 0.
		if (resultCode == RESULT_OK) {
			Log.d("WBComponent", "onActivityResult");
			if (socialHelper.handleAuthResult(data)) {
				if (socialHelper.action == 258) {
					//认证成功就进入分享页面
					showShareView();
				}
				else {
					socialHelper.notifyResult(socialHelper.token, 0);
					finish();
				}
			}
			else {
				socialHelper.notifyResult(null, -1001);
				finish();
			}
		} else {
			socialHelper.notifyResult(null, -1002);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		// The listener is cleared before leaving, so a back press ends the flow without calling
		// notifyResult here.
		socialHelper.setListener(null);
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		// weiboConnection is set only when bindWeiboService ran, so the web-page path skips the
		// unbind.
		if (weiboConnection != null) {
			unbindService(weiboConnection);
		}
		super.onDestroy();
	}
	
}

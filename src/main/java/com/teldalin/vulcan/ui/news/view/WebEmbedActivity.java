/*
 * Displays one web page, taken from the intent's url extra, in a WebView with a progress bar and a
 * back button. The WebView's pause and resume follow the activity's own. On destroy, the WebView
 * is destroyed and detached from its parent before the activity finishes tearing down.
 */
package com.teldalin.vulcan.ui.news.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.BaseActivity;
import com.teldalin.vulcan.ui.news.bean.WebViewSettings;

public class WebEmbedActivity extends BaseActivity {
	WebView webView = null;
	private String url = null;
	ProgressBar progressBar = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_embed);
		webView = (WebView) findViewById(R.id.wb_embed_details);
		WebViewSettings.initSettings(webView, false);
		webView.setBackgroundResource(R.color.transparent);
		webView.setWebViewClient(new EmbedWebViewClient(this));
		webView.setWebChromeClient(new WebProgressClient(this));
		url = getIntent().getStringExtra("url");
		// A null or empty url loads nothing, yet the progress bar below is still shown.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
		progressBar = (ProgressBar) findViewById(R.id.pbar_detail_progressbar);
		progressBar.setVisibility(View.VISIBLE);

		findViewById(R.id.btn_back).setOnClickListener(new BackClickListener4(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
	}

	@Override
	protected void onDestroy() {
		webView.destroy();
		((ViewGroup) webView.getParent()).removeView(webView);

		super.onDestroy();
	}
}

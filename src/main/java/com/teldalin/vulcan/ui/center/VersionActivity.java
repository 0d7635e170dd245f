/*
 * Shows the app's version information and slides out when closed. Each time it resumes, it labels
 * the version text with the current environment. It sends back, mail and contact taps through its
 * own onClick. It gives the version text to EasterEggClickListener, which reads debugEnabled; the
 * debug key dialog sets that field when the key is accepted.
 */
package com.teldalin.vulcan.ui.center;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalin.athena.prefs.TestPrefs;
import com.teldalin.athena.util.ToastUtils;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.BaseActivity;

public class VersionActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView versionText;

	/**
	 * Loaded from test preferences in onCreate; when true, tapping the version opens the debug
	 * screen at once.
	 */
	boolean debugEnabled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_version);
		debugEnabled = TestPrefs.getDebugMode(VersionActivity.this);

		initViews();
	}

	private void initViews() {
		((TextView) findViewById(R.id.txt_center_title_bar_title))
				.setText("版本信息");

		findViewById(R.id.img_center_title_bar_back).setOnClickListener(this);
		findViewById(R.id.app_mailbox).setOnClickListener(this);
		findViewById(R.id.app_qqbox).setOnClickListener(this);

		versionText = (TextView) findViewById(R.id.app_version);
		versionText
				.setOnClickListener(new EasterEggClickListener(
						VersionActivity.this));
	}

	@Override
	public void onResume() {
		super.onResume();

		// Index 0 has an empty suffix, so the default environment shows only the name and version.
		String[] envs = { "", "   [预演环境]", "   [测试环境]" };

		int currentDomain = TestPrefs
				.getDomainIndex(VersionActivity.this);

		// Out-of-range indexes fall back to 0; a stored 3 or -1, for example, shows no suffix.
		if (currentDomain < 0 || currentDomain >= envs.length)
			currentDomain = 0;

		// Set in onResume rather than onCreate so the suffix follows the stored domain index
		// whenever the screen returns to the front.
		versionText.setText(getString(R.string.app_name) + "  Ver 2.0.1"
				+ envs[currentDomain]);
	}

	@Override
	public void finish() {
		super.finish();
		// The transition is applied after finish so the closing screen slides out to the right.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.img_center_title_bar_back:
			onBackPressed();
			break;

		case R.id.app_mailbox: {
			Intent data = new Intent(
					android.content.Intent.ACTION_SEND);
			// The message/rfc822 type targets mail apps; the recipient comes from the app_mail
			// string resource.
			data.setType("message/rfc822");
			data.putExtra(
					android.content.Intent.EXTRA_EMAIL,
					new String[] { VersionActivity.this
							.getString(R.string.app_mail) });
			data.putExtra(android.content.Intent.EXTRA_SUBJECT, "意见反馈");
			startActivity(data);
			break;
		}

		case R.id.app_qqbox: {
			ClipboardManager clip = (ClipboardManager) VersionActivity.this
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// Copies the app_qq string resource to the clipboard with no label and confirms with a
			// toast.
			clip.setPrimaryClip(ClipData.newPlainText(null,
					VersionActivity.this.getString(R.string.app_qq)));
			ToastUtils.show(VersionActivity.this, "复制成功",
					Toast.LENGTH_SHORT);
			break;
		}
		}
	}

}

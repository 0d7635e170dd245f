/*
 * Hosts three tab fragments in one container and switches between them from a bar of clickable
 * layouts, restyling the bar's icons and labels to mark the chosen tab. onCreate binds the bar,
 * initialises the app session, opens the guide screen if it has not been shown yet, and builds or
 * reuses the fragments by tag. onResume requests remote configuration once the app is ready and
 * the guide is done, and schedules a delayed task that onStop cancels. Back presses go to the news
 * fragment first, then need two presses within two seconds to close.
 */
package com.teldalin.vulcan.ui.main.tab;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.app.AppSession;
import com.teldalin.vulcan.app.AppState;
import com.teldalin.vulcan.common.Globals;
import com.teldalin.vulcan.common.Prefs;
import com.teldalin.vulcan.device.DeviceInfo;
import com.teldalin.vulcan.remote.RemoteApi;
import com.teldalin.vulcan.remote.RemoteCall;
import com.teldalin.vulcan.stats.Analytics;
import com.teldalin.vulcan.ui.guide.GuideMainActivity;
import com.teldalin.vulcan.ui.main.MainController;
import com.teldalin.vulcan.util.AppFlags;
import com.teldalin.vulcan.util.ToastUtil;

public class TabMainActivity extends FragmentActivity implements View.OnClickListener {
	boolean startupChecked = false;

	private RemoteCall remoteRequest = null;

	private long lastBackPressTime = 0;
	/**
	 * Tag order fixes the tab indices (0 news, 1 novel, 2 mine), the same numbers that onClick,
	 * switchTab and highlightTab use.
	 */
	private static final String[] fragmentTags = { "fragment:news",
			"fragment:novel", "fragment:mine" };
	/**
	 * setupFragments fills this in tag order, creating any fragment it cannot find, so every entry
	 * is non-null after onCreate.
	 */
	private final Fragment[] tabFragments = new Fragment[fragmentTags.length];
	/**
	 * Starts at 0 to match the tab that setupFragments highlights first.
	 */
	private int currentTab = 0;

	private FragmentManager fragmentManager;

	private ImageView newsTabIcon;
	private ImageView novelTabIcon;
	private ImageView mineTabIcon;

	private TextView newsTabText;
	private TextView novelTabText;
	private TextView mineTabText;

	MainController mainController;

	Handler handler;
	private Runnable delayedTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_main_activity_layout);

		findViewById(R.id.ll_tab_news).setOnClickListener(this);
		findViewById(R.id.ll_tab_novel).setOnClickListener(this);
		findViewById(R.id.ll_tab_mine).setOnClickListener(this);

		newsTabIcon = (ImageView) this.findViewById(R.id.img_tab_news);
		novelTabIcon = (ImageView) this.findViewById(R.id.img_tab_novel);
		mineTabIcon = (ImageView) this.findViewById(R.id.img_tab_mine);

		newsTabText = (TextView) this.findViewById(R.id.txt_tab_news);
		novelTabText = (TextView) this.findViewById(R.id.txt_tab_novel);
		mineTabText = (TextView) this.findViewById(R.id.txt_tab_mine);

		fragmentManager = getSupportFragmentManager();

		AppSession.instance.init(Globals.appContext, DeviceInfo.getId(Globals.appContext));

		// The guide opens on top of this activity. onResume checks the same preference, so the
		// remote config request waits until the guide has been shown.
		if (!Prefs.isGuideShown(this)) {
			Intent intent = new Intent(this, GuideMainActivity.class);
			this.startActivity(intent);
		}

		setupFragments();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 1000 is handled; any other result has no effect here.
		if (requestCode == 1000) {
			AppFlags.requestPending = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(this);

		// All three conditions must hold. A resume before the guide has been shown skips the
		// request, and a later resume tries again.
		if (!startupChecked && AppState.isReady()
				&& Prefs.isGuideShown(this)) {
			requestRemoteConfig();
		}

		// Posting only when handler is null stops repeated resumes from queueing the task twice.
		// onStop sets it back to null, so the next resume posts again.
		if (handler == null) {
			handler = new Handler();
			delayedTask = new DelayedTaskRunnable(this);
			handler.postDelayed(delayedTask, AppFlags.refreshDelayMillis);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		if (handler != null) {
			handler.removeCallbacks(delayedTask);
			handler = null;
		}
	}

	@Override
	protected void onDestroy() {
		// remoteRequest stays null until requestRemoteConfig has run, so this check covers
		// activities that never made the request.
		if (remoteRequest != null)
			remoteRequest.cancel();

		if (mainController != null) {
			mainController.release();
			mainController = null;
		}

		FragmentTransaction ft = fragmentManager.beginTransaction();
		for (int i = 0; i < tabFragments.length; i++) {
			ft.a(tabFragments[i]);
		}
		ft.b();

		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_tab_news:
			switchTab(0);
			break;
		case R.id.ll_tab_novel:
			switchTab(1);
			break;
		case R.id.ll_tab_mine:
			switchTab(2);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// 处理返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The news fragment gets the back key first, but only while it is visible. If its
			// handleBack returns true, the press is consumed and the exit timer is left alone.
			if (tabFragments[0].isVisible()
					&& ((NewsFragment) tabFragments[0]).handleBack()) {
				handled = true;
			} else {
				// 两次点击退出
				if (System.currentTimeMillis() - lastBackPressTime > 2000) {
					ToastUtil.show(this, "再按一次退出", Toast.LENGTH_SHORT);
					lastBackPressTime = System.currentTimeMillis();
				} else {
					finish();
				}
				handled = true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	private void setupFragments() {
		FragmentTransaction ft = fragmentManager.beginTransaction();

		// A fragment the manager already holds under this tag, such as after the activity is
		// recreated, is reused; a new one is created and added only when the tag is missing.
		Fragment fragment = fragmentManager.findFragmentByTag(fragmentTags[0]);
		if (fragment == null) {
			fragment = new NewsFragment();
			ft.a(R.id.tab_content, fragment, fragmentTags[0]);
		}
		tabFragments[0] = fragment;

		fragment = fragmentManager.findFragmentByTag(fragmentTags[1]);
		if (fragment == null) {
			fragment = new NovelFragment();
			ft.a(R.id.tab_content, fragment, fragmentTags[1]);
		}
		tabFragments[1] = fragment;

		fragment = fragmentManager.findFragmentByTag(fragmentTags[2]);
		if (fragment == null) {
			fragment = new MineFragment();
			ft.a(R.id.tab_content, fragment, fragmentTags[2]);
		}
		tabFragments[2] = fragment;

		// Tab 0 gets a different call from tabs 1 and 2, which matches currentTab's starting value
		// and the highlight below.
		ft.c(tabFragments[0]);
		ft.b(tabFragments[1]);
		ft.b(tabFragments[2]);
		ft.a();

		highlightTab(0);
	}

	private void switchTab(int tab) {

		// Choosing the tab that is already selected does nothing. Otherwise the old and new tabs
		// are handled in one transaction, and currentTab moves before the commit.
		if (tab != currentTab) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.b(tabFragments[currentTab]);
			ft.c(tabFragments[tab]);
			currentTab = tab;
			ft.a();
			highlightTab(tab);
		}

	}

	private void resetTabStyles() {
		newsTabIcon.setImageResource(R.mipmap.news_tab);
		novelTabIcon.setImageResource(R.mipmap.novel_tab);
		mineTabIcon.setImageResource(R.mipmap.mine_tab);

		newsTabText.setTextColor(0xff333333);
		novelTabText.setTextColor(0xff333333);
		mineTabText.setTextColor(0xff333333);
	}

	/**
	 * Every tab is reset to the unselected style first, so at most one tab carries 0xff02c2c2. An
	 * index outside 0 to 2 leaves all three unselected.
	 */
	private void highlightTab(int index) {
		resetTabStyles();

		switch (index) {
		case 0:
			newsTabIcon.setImageResource(R.mipmap.news_tab_sel);
			newsTabText.setTextColor(0xff02c2c2);
			break;
		case 1:
			novelTabIcon.setImageResource(R.mipmap.novel_tab_sel);
			novelTabText.setTextColor(0xff02c2c2);
			break;
		case 2:
			mineTabIcon.setImageResource(R.mipmap.mine_tab_sel);
			mineTabText.setTextColor(0xff02c2c2);
			break;
		}
	}

	private void requestRemoteConfig() {
		// The returned call is kept so that onDestroy can cancel it.
		remoteRequest = RemoteApi.fetchConfig(new RemoteConfigCallback(this));
	}
}

/*
 * Acts as an abstract base for scene news pages. onCreate gets the scene id from the "sceneId"
 * extra, or from the "id" query parameter of a data URI, and finishes when neither gives one. It
 * then builds the pull-up list, footer and adapter in initViews and starts an ApiClient request in
 * loadData. onLoadFinished marks stored read ids on the loaded items and saves the ids that
 * remain. Subclasses supply the scene type and cover, may hook onRefreshStart, and can interleave
 * game items or read text lists from the "SCENE" branch of AppFlags config.
 */
package com.teldalin.vulcan.ui.scene;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.analytics.Analytics;
import com.teldalin.vulcan.bean.event.PageScene;
import com.teldalin.vulcan.bean.news.ImageInfo;
import com.teldalin.vulcan.bean.news.LayoutInfo;
import com.teldalin.vulcan.bean.news.NewsSummaryInfo;
import com.teldalin.vulcan.bean.scene.SceneType;
import com.teldalin.vulcan.cache.ReadStateStore;
import com.teldalin.vulcan.core.AppFlags;
import com.teldalin.vulcan.remote.ApiClient;
import com.teldalin.vulcan.remote.RemoteRequest;
import com.teldalin.vulcan.ui.main.MainActivity;
import com.teldalin.vulcan.ui.news.adapter.NewsListAdapter;
import com.teldalin.vulcan.ui.news.view.GestureBaseActivity;
import com.teldalin.vulcan.ui.widget.ImageLoader;
import com.teldalin.vulcan.ui.widget.PullUpImageHeaderListLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class SceneBaseActivity extends GestureBaseActivity {
	protected PullUpImageHeaderListLayout listLayout = null;
	protected ListView listView = null;
	protected NewsListAdapter adapter = null;
	protected View footerView = null;
	protected String sceneId = null;
	protected RemoteRequest requestHandle = null;
	/**
	 * Set when the instance is constructed, so subclasses can measure time spent since the page
	 * opened.
	 */
	protected long startTime = System.currentTimeMillis();
	protected int displayCount = 0;
	protected ProgressBar loadingBar = null;

	// 以下参数便于子场景访问
	protected long pageViewCount = 0;
	protected PageParams pageParams = new PageParams();
	protected boolean refreshing = false;
	protected int rotationIndex = 0;
	// 游戏条目的插入位置，每隔10条插入一个
	protected int insertPosition = 10;
	/**
	 * Loaded in initViews; onLoadFinished removes each id once it matches an item.
	 */
	protected List<String> readIds = null;
	protected TextView footerStateText;
	/**
	 * Set in each onResume; onStop measures the stay duration from it.
	 */
	private long resumeTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_scene_base);

		// 从Intent获取场景ID
		try {
			Intent fromIntent = getIntent();
			sceneId = fromIntent.getStringExtra("sceneId");
			// The pageView count is read only when the scene id came from the extra; the URI path
			// leaves it at 0.
			if (sceneId != null)
				pageViewCount = fromIntent.getLongExtra("pageView", 0);
			else {
				Uri uri = getIntent().getData();
				if (uri != null) {
					sceneId = uri.getQueryParameter("id");
					// Written back into the activity's own intent so that onBackPressed later
					// opens MainActivity.
					fromIntent.putExtra("backMainUI", true);
					Analytics.logEvent(null, 2001, "sceneId", sceneId, "referType", "HTML5");
				}
			}
			// Finishing inside onCreate sends the activity straight to onDestroy without onResume
			// or onStop, so the adapter, which was never created, is not touched.
			if (sceneId == null) {
				finish();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
			return;
		}

		initViews();
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws once on return when the adapter flagged changes made while the page was away,
		// then clears the flag.
		if (adapter.needsRefresh()) {
			adapter.setNeedsRefresh(false);
			adapter.notifyDataSetChanged();
		}
		resumeTime = System.currentTimeMillis();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (requestHandle != null) {
			// Cancels the request started in loadData, if one was started.
			requestHandle.cancel();
		}
	}

	@Override
	protected void onStop() {
		// 上报本次停留时长
		long duration = System.currentTimeMillis() - resumeTime;
		// A zero duration is not reported.
		if (duration > 0L) {
			Analytics.logEvent(null, 2002, "sceneId", sceneId, "sceneType", Long.valueOf(duration));
		}
		super.onStop();
	}

	protected int getCoverResId() {
		return 0;
	}

	protected void initViews() {
		loadingBar = (ProgressBar) findViewById(R.id.pbar_loading_progressbar);

		listLayout = (PullUpImageHeaderListLayout) findViewById(R.id.lv_scene_content);
		// PULL_FROM_END means only a pull at the bottom of the list triggers SceneRefreshListener.
		listLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView = (ListView) listLayout.getRefreshableView();
		listLayout.setOnRefreshListener(new SceneRefreshListener(this));

		// footer view
		footerView = LayoutInflater.from(this).inflate(R.layout.scene_footer_view_layout, null, false);
		View gateButton = footerView.findViewById(R.id.img_scene_gate);
		gateButton.setOnClickListener(new SceneGateClickListener(this));
		ViewStub stateViewStub = (ViewStub) footerView.findViewById(R.id.stub_scene_state_footer);
		stateViewStub.setLayoutResource(R.layout.scene_text_state_layout);
		// The stub has to be inflated before txt_scene_state can be found, because that view lives
		// in the inflated layout.
		stateViewStub.inflate();
		footerStateText = (TextView) footerView.findViewById(R.id.txt_scene_state);
		listView.setOnScrollListener(new SceneScrollListener(this));

		adapter = new NewsListAdapter(this, false, new SceneItemCallback(this));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SceneItemClickListener(this));

		setGestureEnabled(true);

		// initialize the read states
		readIds = ReadStateStore.loadReadIds(sceneId);
		ImageLoader.displayImage("res://com.teldalin.vulcan/" + getCoverResId(), listLayout.getListView().getHeaderImage());

		findViewById(R.id.img_scene_back).setOnClickListener(new SceneBackClickListener(this));
	}

	/**
	 * Empty hook, called from onLoadFinished when refresh is true.
	 */
	protected void onRefreshStart() {

	}

	protected void loadData() {
		loadingBar.setVisibility(View.VISIBLE);

		// Sends the current pageParams; the handle is kept so that onDestroy can cancel it.
		requestHandle = ApiClient.loadSceneNews(sceneId, pageParams.contentId, pageParams.contentType, pageParams.channelId, pageParams.pageSize, pageParams.state,
				pageParams.extraParam,

				new SceneLoadCallback(this));
	}

	protected void onLoadFinished(boolean refresh) {
		if (refresh) {
			onRefreshStart();
			// Adds the footer only while at most one footer is present, then disables pulling;
			// after the footer is added the count exceeds one, so later refreshes skip this block.
			if (listView.getFooterViewsCount() <= 1) {
				listView.addFooterView(footerView);
				listLayout.setMode(PullToRefreshBase.Mode.DISABLED);
			}
		}
		this.refreshing = refresh;

		// 标记已读过的条目
		if (readIds.size() > 0) {
			int listCount = adapter.getCount();
			int cIndex = 1;
			NewsSummaryInfo newsItem = null;
			while (cIndex < listCount) {
				newsItem = adapter.getLayoutInfo(cIndex).newsSummaryInfoList.get(0);
				for (int j = 0; j < readIds.size(); ++j) {
					if (newsItem.newsId.equals(readIds.get(j))) {
						newsItem.hasRead = true;
						readIds.remove(j);
						break;
					}
				}
				++cIndex;
			}
		}

		// 刷新页面后，把IDs保存起来
		if (refresh && readIds.size() > 0)
			ReadStateStore.saveReadIds(sceneId, readIds);
	}

	// 依次用参数替换模板中的 ${{n}}$ 占位符
	protected String fillPlaceholders(String template, String... parameters) {
		// The matcher scans this starting copy, while targetString is replaced by new strings as
		// placeholders are filled.
		String targetString = new String(template);

		// Set a regex
		Pattern pattern = Pattern.compile("\\$\\{\\{(\\d+)\\}\\}\\$");
		// / and find corresponding string in the list.
		Matcher matcher = pattern.matcher(targetString);
		// / begin to fill the replace placeholders
		int cIndex = 0;
		while (matcher.find()) {
			// The number inside a placeholder is ignored, and parameters fill placeholders in
			// order of appearance; for example, "${{1}}$ x ${{2}}$" with ("2分钟", "5") gives "2分钟 x
			// 5". String.replace fills every copy of a repeated token at once, so its later
			// matches are skipped here.
			if (!targetString.contains(matcher.group()))
				continue;
			targetString = targetString.replace(matcher.group(), parameters[cIndex]);
			++cIndex;
			// Stops once the parameters are used up; any remaining placeholders stay as they are.
			if (cIndex >= parameters.length)
				break;
		}
		return targetString;
	}

	/**
	 * Returns "" for null input and null when "day" is missing or is not 8 characters long. For an
	 * 8-character value, characters 1–4, 5–6 and 7–8 become the year, month and day; any input
	 * that is not a map throws ClassCastException.
	 */
	protected String formatDay(Object keyValues) {
		if (null == keyValues) {
			return "";
		}
		String dayKey = null;
		Map<String, String> dates = (Map<String, String>) keyValues;
		dayKey = dates.get("day");
		if (null != dayKey && dayKey.length() == 8) {
			return String.format("%s年%s月%s日", dayKey.substring(0, 4), dayKey.substring(4, 6), dayKey.substring(6, 8));
		}
		return null;
	}

	// / 返回上一级
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Set only when the page was opened from a URI, so MainActivity is started after this page
		// closes.
		if (this.getIntent().getBooleanExtra("backMainUI", false)) {
			Intent intentMain = new Intent(SceneBaseActivity.this, MainActivity.class);
            startActivity(intentMain);
		}

		overridePendingTransition(R.anim.scene_entry_stay, R.anim.scene_entry_popin);
		reportEvent(0);
	}

	/**
	 * The event id is EVENT_SCENES[ordinal] + 1 + inc; for example, a base of 300 with inc 0 gives
	 * 301. The order of SceneType must match the PageScene arrays. An inc of 1 is reported only to
	 * MobclickAgent.
	 */
	protected void reportEvent(int inc) {
		// 获取页面类型
		SceneType type = getSceneType();
		int sceneCode = type.ordinal();
		MobclickAgent.onEvent(this, String.valueOf(PageScene.EVENT_SCENES[sceneCode] + 1 + inc));
		if (inc != 1) {
			Analytics.logEvent(PageScene.UIDS[sceneCode], PageScene.EVENT_SCENES[sceneCode] + 1 + inc);
		}
	}

	protected void appendGameItems(List<Map<String, Object>> configs) {
		if (null == configs || configs.isEmpty())
			return;
		// Each insertion raises the count by one and moves the position by 10; for example, with
		// 25 items, games go in at 10 and 20 and the loop stops at 30. Both counters persist, so
		// later loads continue the pattern and cycle through configs.
		while (insertPosition < adapter.getCount()) {
			LayoutInfo gameLayout = new LayoutInfo();
			gameLayout.layoutType = LayoutInfo.LayoutType.SCENE_GAME;
			NewsSummaryInfo gameNews = new NewsSummaryInfo();
			gameNews.newsType = NewsSummaryInfo.NewsType.SCENE_GAME;
			gameNews.title = (String) configs.get(rotationIndex).get("title");
			ImageInfo gameTitle = new ImageInfo();
			gameTitle.url = (String) configs.get(rotationIndex).get("icon");
			// The config's "link" value is stored as the image key.
			gameTitle.key = (String) configs.get(rotationIndex).get("link");
			gameNews.webpImageInfoList = new ArrayList<>();
			gameNews.webpImageInfoList.add(gameTitle);
			gameLayout.newsSummaryInfoList = new ArrayList<>();
			gameLayout.newsSummaryInfoList.add(gameNews);
			adapter.insertItem(insertPosition, gameLayout);
			rotationIndex = (rotationIndex + 1) % configs.size();
			insertPosition += 10;
		}
	}

	protected abstract SceneType getSceneType();

	private class PageParams {
		public int state = 0;
		public int pageSize = 20;
		public String contentId = "";
		public String contentType = "";
		public String channelId = "";
		public String extraParam = "";

		/**
		 * Clears the query strings and sets state to 1.
		 */
		public void reset() {
			contentId = "";
			contentType = "";
			channelId = "";
			extraParam = "";
			state = 1;
		}
	}

	/**
	 * Follows the path config["SCENE"][sceneName]["GAME"]; a missing level throws, which the load
	 * methods below catch.
	 */
	private static List<Map<String, Object>> getGameConfig(String sceneName) {
		Map<String, Object> fs = AppFlags.getConfig();
		Map<String, Object> sceneFs = (Map<String, Object>) fs.get("SCENE");
		Map<String, Object> gameSceneFs = (Map<String, Object>) sceneFs.get(sceneName);
		return (List<Map<String, Object>>) gameSceneFs.get("GAME");

	}

	protected static List<Map<String, Object>> loadGameList(String sceneName) {
		List<Map<String, Object>> gameItems = null;
		try {
			// On any failure the config is reloaded and read once more; an exception on that
			// second read propagates to the caller.
			gameItems = getGameConfig(sceneName);
		} catch (Exception e) {
			e.getStackTrace();
			AppFlags.reloadConfig();
			gameItems = getGameConfig(sceneName);
		}

		return gameItems;
	}

	/**
	 * Follows the path config["SCENE"][sceneName]["DOC"]["02"].
	 */
	private static List<Map<String, Object>> getDocConfig(String sceneName) {
		Map<String, Object> fs = AppFlags.getConfig();
		Map<String, Object> sceneFs = (Map<String, Object>) fs.get("SCENE");
		Map<String, Object> docSceneFs = (Map<String, Object>) sceneFs.get(sceneName);
		Map<String, Object> docSubFs = (Map<String, Object>) docSceneFs.get("DOC");
		return (List<Map<String, Object>>) docSubFs.get("02");
	}

	protected static List<Map<String, Object>> loadDocList(String sceneName) {
		List<Map<String, Object>> docList = null;
		try {
			docList = getDocConfig(sceneName);
		} catch (Exception e) {
			e.getStackTrace();
			AppFlags.reloadConfig();
			docList = getDocConfig(sceneName);
		}

		return docList;
	}
}

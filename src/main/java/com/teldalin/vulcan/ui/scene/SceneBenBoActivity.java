/*
 * Implements the running scene. It loads message templates and game items for RUNNING once, at
 * class initialization, and appends game items after every load. On each refresh it fills a random
 * template with the whole minutes since the page opened and the display count, shows the result in
 * the footer, and schedules FooterRefreshTask 3 seconds later. onDestroy removes that pending
 * task.
 */
package com.teldalin.vulcan.ui.scene;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.bean.scene.SceneType;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SceneBenBoActivity extends SceneBaseActivity {

	/**
	 * Static, so it is loaded once per process; if the retry in loadDocList also throws, the class
	 * fails to initialize.
	 */
	private static final List<Map<String, Object>> messageTemplates = loadDocList(SceneType.RUNNING.name());

	private static final List<Map<String, Object>> gameItems = loadGameList(SceneType.RUNNING.name());

	private Handler handler = new Handler();

	private Runnable refreshTask = new FooterRefreshTask(this);


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected SceneType getSceneType() {
		return SceneType.RUNNING;
	}

	@Override
	protected int getCoverResId() {
		return R.mipmap.scene_benbo_cover;
	}

	@Override
	protected void initViews() {
		super.initViews();

		// footer view
		footerView.findViewById(R.id.scene_list_footer).setBackgroundColor(0xFFEE6054);

	}

	@Override
	protected void onLoadFinished(boolean refresh) {
		super.onLoadFinished(refresh);
		appendGameItems(gameItems);
	}

	@Override
	protected void onRefreshStart() {
		long currentTime = System.currentTimeMillis();
		Calendar currentCalendar = Calendar.getInstance();
		// The elapsed time is shown in whole minutes; for example, 75 minutes shows as "75分钟".
		currentCalendar.setTimeInMillis(currentTime - startTime);
		// The list must not be empty, because nextInt throws for a bound of 0.
		int mSize = messageTemplates.size();
		String template = (String) messageTemplates.get(new Random().nextInt(mSize)).get("content");
		// Integer division gives whole minutes; for example, 150000 ms gives "2分钟".
		String filledContent = fillPlaceholders(template, ((currentTime - startTime) / 60000) + "分钟", displayCount + "");
		footerStateText.setText(filledContent);
		footerStateText.setVisibility(View.VISIBLE);
		// Removing the task before posting keeps at most one refresh pending.
		handler.removeCallbacks(refreshTask);
		handler.postDelayed(refreshTask, 3000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a pending refresh from running after the activity is destroyed.
		handler.removeCallbacks(refreshTask);
	}



}

/*
 * Shows the SceneType.HIDE scene on SceneBaseActivity: it provides the scene type, cover and
 * footer color, adds the scene's games once loading ends, and at each refresh start writes a
 * random tip carrying the elapsed minutes into the footer, then schedules WoZheTipTask after three
 * seconds.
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

public class SceneWoZheActivity extends SceneBaseActivity {
	
	/**
	 * Static, so the HIDE lists load once when the class initializes and every instance shares
	 * them.
	 */
	private static final List<Map<String, Object>> tipTexts = loadDocList(SceneType.HIDE.name());
	private static final List<Map<String, Object>> coverItems = loadGameList(SceneType.HIDE.name());
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected SceneType initGestureDetector() {
        return SceneType.HIDE;
    }

	@Override
	protected int getCoverResId() {
		return R.mipmap.scene_wozhe_cover;
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		footerView.findViewById(R.id.scene_list_footer).setBackgroundColor(0xFFAE9A79);
	}
	
    @Override
	protected void onResume() {
		super.onResume();
    }
	
    @Override
    protected void onRefreshStart() {
    	// The elapsed time is shown in whole minutes, e.g. 61 minutes shows as 61.
    	long execTime = System.currentTimeMillis() - startTime;
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(execTime);
		// 初始化展示文本
		Random ra = new Random();
		// An empty tip list would make nextInt(0) throw IllegalArgumentException.
		int tipIndex = ra.nextInt(tipTexts.size());
		String tipTxt = (String)tipTexts.get(tipIndex).get("content");
		// Minutes are truncated: 179999 ms gives 2, not 3.
		tipTxt = fillPlaceholders(tipTxt, execTime / 60000 + "分钟");
		footerStateText.setText(tipTxt);
		footerStateText.setVisibility(View.VISIBLE);
		// Cancelling first keeps a single pending tipTask per refresh.
		tipHandler.removeCallbacks(tipTask);
		tipHandler.postDelayed(tipTask, 3000);
    }
	@Override
    protected void onLoadFinished(boolean successful){
		super.onLoadFinished(successful);
		appendGameItems(coverItems);
    }
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Stops a queued tip from running after destruction.
    	tipHandler.removeCallbacks(tipTask);
    }

    private Handler tipHandler = new Handler();
    private Runnable tipTask = new WoZheTipTask(this);
}

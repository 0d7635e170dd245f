/*
 * Shows the SceneType.LAZY scene: it gives the base activity the scene type, cover and footer
 * color, appends this scene's games after loading, and on each refresh start puts a random tip
 * with the elapsed minutes in the footer, then queues TouLanTipTask three seconds later.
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

/**
 * 懒惰
 * @className:SceneTouLanActivity
 */
public class SceneTouLanActivity extends SceneBaseActivity {
	/**
	 * Static, so both lists are loaded once per class and shared by every instance.
	 */
	private static final List<Map<String, Object>> tipTexts = loadDocList(SceneType.LAZY.name());
	private static final List<Map<String, Object>> coverItems = loadGameList(SceneType.LAZY.name());
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    protected SceneType initGestureDetector() {
        return SceneType.LAZY;
    }
    @Override
	protected int getCoverResId() {
		return R.mipmap.scene_toulan_cover;
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		footerView.findViewById(R.id.scene_list_footer).setBackgroundColor(0xFF03839E);
	}
	
    @Override
	protected void onResume() {
		super.onResume();
    }
	
    @Override
    protected void onLoadFinished(boolean successful) {
    	super.onLoadFinished(successful);
    	// Appends the scene's games whether or not loading succeeded.
    	appendGameItems(coverItems);
    }
    
    @Override
    protected void onRefreshStart() {
    	// The elapsed time is shown in whole minutes: 75 minutes displays as 75.
    	long execTime = System.currentTimeMillis() - startTime;
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(execTime);
		// 初始化展示文本
		Random ra = new Random();
		int tipIndex = ra.nextInt(tipTexts.size());
		String tipTxt = (String)tipTexts.get(tipIndex).get("content");
		// Integer division drops the remainder: 150000 ms gives 2, passed on as "2分钟".
		tipTxt = fillPlaceholders(tipTxt, execTime / 60000 + "分钟");
		footerStateText.setText(tipTxt);
		//本地加载文本，直接展示
		footerStateText.setVisibility(View.VISIBLE);
		
		// Clearing first leaves at most one pending tipTask, so repeated refreshes restart the
		// 3000 ms delay instead of stacking tasks.
		tipHandler.removeCallbacks(tipTask);
		tipHandler.postDelayed(tipTask, 3000);
    }
    
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Drops the pending tip so it cannot run after the activity is destroyed.
    	tipHandler.removeCallbacks(tipTask);
    }
    
    private Handler tipHandler = new Handler();
    private Runnable tipTask = new TouLanTipTask(this);
}

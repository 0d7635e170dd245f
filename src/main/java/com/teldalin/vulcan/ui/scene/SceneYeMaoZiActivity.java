/*
 * Drives the SceneType.OWL scene for SceneBaseActivity: it returns the scene type, cover image and
 * footer color, appends the scene's games after any load, and on each refresh start shows a random
 * tip with the elapsed minutes in the footer and queues YeMaoZiTipTask three seconds on.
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
 * 夜猫子
 * @className:SceneYeMaoZiActivity
 */
public class SceneYeMaoZiActivity extends SceneBaseActivity {
    
	/**
	 * Class-level lists keyed by "OWL", loaded once and shared across instances.
	 */
	private static final List<Map<String, Object>> tipTexts = loadDocList(SceneType.OWL.name());
	private static final List<Map<String, Object>> coverItems = loadGameList(SceneType.OWL.name());
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
	protected void onResume() {
		super.onResume();
    }
	@Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Removing the queued task keeps it from running after onDestroy.
    	tipHandler.removeCallbacks(tipTask);
    }
    @Override
    protected void onLoadFinished(boolean successful){
    	super.onLoadFinished(successful);
    	appendGameItems(coverItems);
    }
    @Override
    protected void onRefreshStart() {
    	// The elapsed time is shown in whole minutes, so 90 minutes is shown as 90.
    	long execTime = System.currentTimeMillis() - startTime;
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(execTime); // 距开始已过的时长
		Random ra = new Random();
		// nextInt needs a positive bound, so tipTexts must hold at least one entry.
		int tipIndex = ra.nextInt(tipTexts.size());
		String tipTxt = (String)tipTexts.get(tipIndex).get("content");
		// For 30000 ms elapsed the integer division gives 0, so "0分钟" is passed.
		tipTxt = fillPlaceholders(tipTxt, execTime / 60000 + "分钟");
		footerStateText.setText(tipTxt);
		footerStateText.setVisibility(View.VISIBLE);
		tipHandler.removeCallbacks(tipTask);
		tipHandler.postDelayed(tipTask, 3000);
    }
	@Override
	protected SceneType initGestureDetector() {
		return SceneType.OWL;
	}
    
    @Override
	protected int getCoverResId() {
		return R.mipmap.scene_yemaozi_cover;
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		footerView.findViewById(R.id.scene_list_footer).setBackgroundColor(0xFFB3009C);
	}

	
	/**
	 * Created during field initialization, so the no-argument Handler binds to the constructing
	 * thread's looper and tipTask runs on that thread.
	 */
	private Handler tipHandler = new Handler();
	private Runnable tipTask = new YeMaoZiTipTask(this);
}

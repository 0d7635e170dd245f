/*
 * Hosts the app's three main pages as fragments, one for each child of the features container,
 * with a single page visible at a time. onCreate reuses fragments the FragmentManager restored by
 * tag, creates any that are missing, and shows only the fragment at pageIndex. onSaveInstanceState
 * writes pageIndex so the same tab comes back after recreation. TabClickListener reads and updates
 * fragments, fragmentManager, featureContainer and pageIndex directly when the user switches tabs.
 * Each onResume also starts an update check through the UpdateManager singleton, and
 * VersionCheckCallback handles the result.
 */
package com.teldalin.vulcan.ui.main;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalin.athena.analytics.EventTracker;
import com.teldalin.athena.config.ActivityRouter;
import com.teldalin.athena.util.Logger;
import com.teldalin.athena.util.ToastUtils;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.app.UserSession;
import com.teldalin.vulcan.ui.video.VideoPlayerUtil;
import com.teldalin.vulcan.util.ThemeUtils;

public class MainActivity extends FragmentActivity {

    private TextView mineTab;
    ViewGroup featureContainer;
    /**
     * Indexed like the tabs: 0 is the news page, 1 the video page and 2 the mine page. Each index
     * matches child i of featureContainer.
     */
    Fragment[] fragments;

    FragmentManager fragmentManager;
    private long lastBackPressTime = 0;
    /**
     * Index of the visible page. It is restored from the saved state under "page_index" and
     * changed by TabClickListener.
     */
    int pageIndex = 0;

    private Handler handler = new Handler();

    private View.OnClickListener tabClickListener = new TabClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, so that views are
        // inflated with it.
        setTheme(ThemeUtils.getThemeStyle());

        super.onCreate(savedInstanceState);
        // Set while the main screen lives; PushDispatcher reads it to tell whether a push must start it.
        try {
            ActivityRouter.versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
        }

        // Clears the window background and paints the content area white instead, so only one
        // full-screen background is drawn.
        getWindow().getDecorView().setBackgroundResource(0);
        findViewById(android.R.id.content).setBackgroundColor(Color.WHITE);

        if(savedInstanceState != null) {
            pageIndex = savedInstanceState.getInt("page_index", pageIndex);
        }

        setContentView(R.layout.activity_main);

        featureContainer = (ViewGroup)findViewById(R.id.features);
        mineTab = (TextView) findViewById(R.id.tab_mine);


        fragmentManager = getSupportFragmentManager();
        // Fixed tags let the FragmentManager find the fragments it restored after recreation.
        // Without the lookup, a second copy of each page would be added on top of the restored
        // one.
        final String[] tags = {"fragment:main", "fragment:video", "fragment:mine"};
        fragments = new Fragment[tags.length];
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // All adds, hides and shows go into one transaction, committed once after the loop. The
        // layout must have at least three children in features, in the same order as tags.
        for(int i = 0; i < tags.length; i++) {
            fragments[i] = fragmentManager.findFragmentByTag(tags[i]);
            if(fragments[i] == null) {
                switch(i) {
                    case 0:
                        fragments[i] = new NewsFragment();
                        break;
                    case 1:
                        fragments[i] = new VideoFragment();
                        break;
                    default:
                        fragments[i] = new MineFragment();
                        break;
                }

                fragmentTransaction.add(R.id.fragments, fragments[i], tags[i]);
            }

            final View featureItem = featureContainer.getChildAt(i);
            featureItem.setOnClickListener(tabClickListener);
            // The index is stored as the view's tag. TabClickListener casts it back to Integer to
            // pick the fragment.
            featureItem.setTag(i);

            // Example: with pageIndex 1 restored, fragments 0 and 2 are hidden and the video tab
            // is marked selected.
            if(i != pageIndex) {
                fragmentTransaction.hide(fragments[i]);
            } else {
                featureItem.setSelected(true);
                fragmentTransaction.show(fragments[i]);
            }
        }

        fragmentTransaction.commit();

        UserSession.getUser();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Saves the current tab for onCreate to read back under the same key.
        if(savedInstanceState != null) {
            savedInstanceState.putInt("page_index", pageIndex);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        EventTracker.pauseActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        EventTracker.resumeActivity(this);

        // The mine tab label is reset on every resume.
        mineTab.setText("我");

        UpdateManager updateManager = UpdateManager.getInstance();
        // The check runs on every resume. UpdateManager itself decides whether to reuse its cached
        // answer or ask the server again.
        updateManager.checkUpdate(new VersionCheckCallback(this, updateManager));
    }

    @Override
    public void onDestroy() {
        // Resets the value written in onCreate, so readers can tell the main screen no longer
        // exists.
        ActivityRouter.versionCode = 0;

        VideoPlayerUtil.stopForActivity(this);

        // Drops every callback and message posted to handler, so none runs after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first leaves fullscreen video if there is any. Only when exitFullscreen returns
            // false does the double-press exit logic run.
            if(!VideoPlayerUtil.exitFullscreen()) {
                // Exit needs two presses within 2000 ms. Example: a press at 10000 shows the toast
                // and records 10000; a press at 11500 gives a gap of 1500 and finishes; a press at
                // 12500 instead gives 2500 and shows the toast again. Because lastBackPressTime
                // starts at 0, the first press always shows the toast.
                if(System.currentTimeMillis() - lastBackPressTime > 2000) {
                    ToastUtils.show(this, "再按一次退出", Toast.LENGTH_SHORT);
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    finish();
                }
            }
            handled = true;
        } else if(keyCode == KeyEvent.KEYCODE_MENU) {
            handled = true;
        }

        if(!handled) {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Logger.debug(getClass(), "configuration orientation="+newConfig.orientation);
    }
}

/*
 * Hosts the main news screen: a left menu drawer around a tabbed pager with one news fragment per
 * channel, plus a channel-editing grid that slides over the pager. On creation it reads stored
 * channels; an empty list shows a loading layout and waits on ChannelReadyCallback, otherwise
 * setupPager builds the tabs at once. onResume can fetch channels from the network, and back-key
 * handling closes the drawer or the edit panel before a double press exits. Time spent on the
 * current channel is measured from pageStartTime and sent as a statistic by reportPageDuration on
 * stop.
 */
package com.teldalin.vulcan.ui.main;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.af;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.app.AppState;
import com.teldalin.vulcan.bean.news.ChannelInfo;
import com.teldalin.vulcan.remote.RemoteApi;
import com.teldalin.vulcan.remote.RemoteRequest;
import com.teldalin.vulcan.ui.center.CenterFragment;
import com.teldalin.vulcan.ui.center.DragGridView;
import com.teldalin.vulcan.ui.guide.GuideMainActivity;
import com.teldalin.vulcan.ui.news.view.NewsFragment;
import com.teldalin.vulcan.ui.widget.NewsLoadingLayout;
import com.teldalin.vulcan.util.AppConstants;
import com.teldalin.vulcan.util.ToastUtil;
import com.teldalin.vulcan.util.TranslationHelper;
import com.viewpagerindicator.TabPageIndicator;

import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

public class MainActivityPrev extends FragmentActivity {
	
	/**
	 * Time of the back press that showed the exit toast; a second press within 2000 ms closes the
	 * screen.
	 */
	private long lastBackPressTime = 0;
	
	ViewPager viewPager;
	MenuDrawer menuDrawer;
	TabPageIndicator tabIndicator;
	CenterFragment centerFragment;
	PagerController pagerAdapter;
	List<ChannelInfo> channels = null;
	NewsLoadingLayout loadingLayout;
	FrameLayout channelLayout;
	
	/**
	 * Index of the shown channel, used by reportPageDuration and animateChannelEdit;
	 * refreshChannelList's parameter shadows it.
	 */
	int currentPosition = 0;
	
	private RemoteRequest channelRequest = null;
	/**
	 * While false, each onResume with network available and the guide already shown starts a
	 * channel request.
	 */
	boolean loadRequested = false;
	/**
	 * Start of the current viewing window, reset on every resume and every report.
	 */
	private long pageStartTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The drawer is attached before its content and menu layouts are set, and initViews looks
		// up views inside both.
		menuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, Position.LEFT, 0);
		menuDrawer.setContentView(R.layout.main);
		menuDrawer.setMenuView(R.layout.main_left_menu);
		menuDrawer.setDropShadowEnabled(true);
		menuDrawer.setDropShadow(getResources().getDrawable(R.drawable.transparent_gradient_white));
		initViews();
		
		// Must follow initViews, since setupPager uses viewPager and tabIndicator.
		loadChannels();
		
		com.teldalin.vulcan.app.AppManager.instance.init(com.teldalin.vulcan.config.AppConfig.appKey,
				com.teldalin.vulcan.data.DataUtil.encode(com.teldalin.vulcan.config.AppConfig.appKey));
		// The guide is started on top; this screen is still fully created beneath it.
		if (!com.teldalin.vulcan.config.AppPrefs.isGuideShown(this)) {
			Intent intent = new Intent(this, GuideMainActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.teldalin.vulcan.stat.StatAgent.onPause(this);
		if (pagerAdapter != null) {
			pagerAdapter.pause();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.teldalin.vulcan.stat.StatAgent.onResume(this);
		
		if (!loadRequested && AppState.isNetworkAvailable()&& com.teldalin.vulcan.config.AppPrefs.isGuideShown(this)) {
			requestChannels();
		}
		
		if (pagerAdapter != null) {
			pagerAdapter.resume();
		}
		
		// A null handler means no delayed task is pending; onStop clears it, so each start
		// schedules the task once.
		if (handler == null) {
			handler = new Handler();
			delayedTask  = new DelayedTask(this);
			handler.postDelayed(delayedTask , AppConstants.TASK_DELAY);
		}
		pageStartTime = System.currentTimeMillis();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded only to an attached, user-visible center fragment.
		if (centerFragment != null && centerFragment.isAdded() && centerFragment.getUserVisibleHint()) {
			centerFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onStop() {
		// The viewing time is reported before the activity stops.
		reportPageDuration();
		super.onStop();
		
		if(handler != null){
			handler.removeCallbacks(delayedTask);
			handler = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (channelRequest != null) {
			channelRequest.cancel();
		}
		
		if (pagerAdapter != null) {
			pagerAdapter.destroy();
			pagerAdapter = null;
		}
		
		if (channelDragController != null) {
			channelDragController.release();
			channelDragController = null;
		}
	}

	private void requestChannels() {
		channelRequest = RemoteApi.fetchChannels(new ChannelCallback(this));
	}
	
	private View pagerView = null;
	private DragGridView channelGrid = null;
	private TranslationHelper channelDragController = null;
	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.mViewPager);
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		 
		centerFragment = (CenterFragment) getSupportFragmentManager().findFragmentById(R.id.center_fragment);
		
		menuDrawer.a(new MenuStateListener(this));
		
		findViewById(R.id.user).setOnClickListener(new UserClickListener(this));
		
		channelLayout = (FrameLayout) findViewById(R.id.ll_channel_manage);
		findViewById(R.id.channel_edit).setOnClickListener(new ChannelEditClickListener(this));
		
		findViewById(R.id.channel_man_title).setClickable(true);
		channelLayout.setClickable(true);
		channelGrid = (DragGridView) findViewById(R.id.channel_list);
		channelGrid.setDragMode(true);
		channelGrid.setOnItemClickListener(new ChannelItemClickListener(this));
		
		pagerView = (View) findViewById(R.id.mViewPager);
		// The helper moves the pager by a negative y130 offset; applyTranslation and
		// resetTranslation delegate to it.
		channelDragController = new TranslationHelper(pagerView, (int)-getResources().getDimension(R.dimen.y130));
		
		menuDrawer.a(new MenuMoveListener(this));
	}
	
	final void showLoading() {
		// In MenuDrawer, touch mode 0 turns drawer swiping off while loading; setupPager switches
		// it to 2, full-screen swiping.
		menuDrawer.setTouchMode(0);
		
		final View btnUser = findViewById(R.id.user);
		final View btnEdit = findViewById(R.id.channel_edit);
		
		// The callback is registered on every call, but the loading layout is inflated only the
		// first time because loadingLayout stays set afterwards.
		com.teldalin.vulcan.app.AppManager.instance.registerCallback(new ChannelReadyCallback(this, btnUser, btnEdit));
		if (loadingLayout == null) {
			btnEdit.setVisibility(View.INVISIBLE);
			btnUser.setVisibility(View.INVISIBLE);
			ViewStub loading  = (ViewStub) findViewById(R.id.loading);
			loading.setLayoutResource(R.layout.news_loading_layout);
			loadingLayout = (NewsLoadingLayout) loading.inflate();
			loadingLayout.startLoading();
		}
	}
	
	int unusedIntOne;
	int unusedIntTwo;
	private void loadChannels() {
		channels = com.teldalin.vulcan.data.ChannelStore.getChannels();
		// An empty store means no channels yet, so the loading screen waits; otherwise the pager
		// is built right away.
		if (channels.size() == 0) {
			showLoading();
		}
		else {
			setupPager();
		}
	}
	
	final void animateChannelEdit(View btnEdit, boolean startEdit) {
		// The fragment at currentPosition must already have a view, or the whole animation is
		// skipped.
		NewsFragment frag = (NewsFragment) ((af) viewPager.getAdapter()).getItem(currentPosition);
		View fragView = frag.getView();
		if (fragView != null) {
			// The edit button stays disabled while the animation runs and is handed to
			// ChannelEditAnimListener.
			btnEdit.setEnabled(false);
			
			if (startEdit) {
				findViewById(R.id.ll_indicator).setVisibility(View.GONE);
				findViewById(R.id.channel_man_title).setVisibility(View.VISIBLE);
				for (int i = 0; i < channels.size(); i++) {
					ChannelInfo ci = channels.get(i);
					// Icon ids are filled in before the grid is shown, and the grid's adapter is
					// created once and then given the new list.
					ci.imageId = ChannelIcons.getIconId(ci.id);
				}
				if (channelGrid.getAdapter() == null) {
					channelGrid.setAdapter(new com.teldalin.vulcan.ui.center.ChannelGridAdapter(this, channels));
				}
				else {
					((com.teldalin.vulcan.ui.center.ChannelGridAdapter) channelGrid.getAdapter()).setChannels(channels);
					((com.teldalin.vulcan.ui.center.ChannelGridAdapter) channelGrid.getAdapter()).notifyDataSetChanged();
				}
				channelLayout.setVisibility(View.VISIBLE);
			}
			
			// Entering edit slides the panel from -y1730 down to 0, and leaving reverses it; the
			// edit arrow turns from 0 to -180 and back over the same 300 ms.
			ObjectAnimator animator = ObjectAnimator.ofFloat(channelLayout, "translationY", startEdit ? -getResources().getDimension(R.dimen.y1730) : 0, 
					!startEdit ? -getResources().getDimension(R.dimen.y1730) : 0);
			animator.setInterpolator(new AccelerateInterpolator());
			animator.setDuration(300);
			animator.addListener(new ChannelEditAnimListener(this, startEdit, frag, btnEdit));
			animator.start();
			
			ObjectAnimator anim = ObjectAnimator.ofFloat(findViewById(R.id.channel_edit), "rotation", startEdit ? 0 : -180, !startEdit ? 0 : -180);
			anim.setDuration(300);
			anim.start();
		}
	}
	
	Handler handler;
	private Runnable delayedTask ;
	final void setupPager() {
		menuDrawer.setTouchMode(2);
		
		FragmentCallback listener = new FragmentCallback(this);
		af channelAdapter = new ChannelPagerAdapter(this, getSupportFragmentManager(), 
				listener);
		
		viewPager.setAdapter(channelAdapter);
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setOnPageChangeListener(pageChangeListener);
		tabIndicator.setOnTabReselectedListener(new TabReselectedListener(this, channelAdapter));
		tabIndicator.notifyDataSetChanged();

		channelAdapter.notifyDataSetChanged();
		// Reads the first channel, so the list must not be empty; loadChannels calls this only
		// when it is not.
		ChannelInfo ci = channels.get(0);
		com.teldalin.vulcan.stat.StatAgent.onEvent("c01" + ci.id, new Object[0]);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int drawerState = menuDrawer.getDrawerState();
			// 8: open, 4: opening
			if (drawerState == 8 || drawerState == 4) {
				menuDrawer.o();
			}
			else if (channelLayout.getVisibility() == View.VISIBLE) {
				// Leaving edit renumbers sort fields; if any changed, the list is reloaded with -1
				// to keep the same channel selected.
				if (syncChannelSort()) {
					refreshChannelList(-1);
				}
				animateChannelEdit(findViewById(R.id.channel_edit), false);
			}
			else {
				// Example: a press at 10000 ms shows the toast, a press at 11500 ms (1500 ≤ 2000)
				// finishes, and a press at 12500 ms would show the toast again.
				if (System.currentTimeMillis() - lastBackPressTime > 2000) {
					ToastUtil.show(this, "再按一次退出", Toast.LENGTH_SHORT);
					lastBackPressTime = System.currentTimeMillis();
				}
				else {
					finish();
				}
			}
			
			handled = true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	public void refreshChannelList(int currentPosition) {
		List<ChannelInfo> newList = com.teldalin.vulcan.data.ChannelStore.getChannels();
		
		int position = currentPosition;
		// -1 means keep the current channel: its id is looked up in the new list, and position 0
		// is used if it was removed.
		if (currentPosition == -1) {
			int channelCount = newList.size();
			position = -1;
			// This reads the old list with the pager's current item, so it must run before
			// channels is replaced below.
			long id = channels.get(viewPager.getCurrentItem()).id;
			for (int i = 0; i < channelCount; ++i) {
				if (id == newList.get(i).id) {
					position = i;
					break;
				}
			}
			
			if (position == -1) {
				position = 0;
			}
		}

		channels = newList;
		viewPager.getAdapter().notifyDataSetChanged();
		tabIndicator.notifyDataSetChanged();
		
		viewPager.setCurrentItem(position); //刷新后要显示当前选中的渠道
	}
	
	public ViewPager.OnPageChangeListener pageChangeListener = new ChannelPageChangeListener(this);
	
	final void reportPageDuration() {
		// The bounds check protects against currentPosition pointing past a list that has shrunk.
		if (currentPosition >= 0 && currentPosition < channels.size()) {
			long currentTime = System.currentTimeMillis();
			long duration = currentTime - pageStartTime;
			// A non-positive duration is not sent, but the window restarts anyway; a resume at
			// 1000 ms and a stop at 61000 ms reports 60000.
			if (duration > 0) {
				com.teldalin.vulcan.stat.StatAgent.onEvent("c02" + channels.get(currentPosition).id, new Object[]{"duration", duration});
			}
			pageStartTime = currentTime;
		}
	}

	final boolean syncChannelSort() {
		boolean changed = false;
		ChannelInfo ci;
		// Sort values are made 1-based in list order, so after a drag the channel at index 0 gets
		// sort 1; the store is saved only when some value changed.
		for (int i = 0; i < channels.size(); ++i) {
			ci = channels.get(i);
			int expected = i + 1;
			if (ci.sort != expected) {
				ci.sort = expected;
				changed = true;
			}
		}
		
		if (changed) {
			com.teldalin.vulcan.data.ChannelStore.saveChannels(channels);
		}

		return changed;
	}

	public void applyTranslation() {
		channelDragController.apply();
	}
	
	public void resetTranslation() {
		channelDragController.reset();
	}

}

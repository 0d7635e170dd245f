/*
 * Lists the user's collected news items in a vertical RecyclerView and lets them remove items from
 * the collection. Each onResume reapplies the theme if the global theme mode has changed, then
 * fetches the list again through RemoteApi with a CollectLoadCallback while the loading layout
 * animates. The title-bar button toggles the adapter's decollect mode. A news click builds an
 * uncollect request whose result goes to a CollectResultCallback. The list request and the
 * uncollect request each keep a slot in one array, and onDestroy cancels whatever is still held
 * there.
 */
package com.teldalin.vulcan.ui.center;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalin.athena.bean.news.NewsCollectReqInfo;
import com.teldalin.athena.bean.news.NewsSummaryInfo;
import com.teldalin.athena.http.HttpRequest;
import com.teldalin.athena.remote.RemoteApi;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.BaseActivity;
import com.teldalin.vulcan.ui.feed.NewsAdapter;
import com.teldalin.vulcan.ui.main.ThemeManager;
import com.teldalin.vulcan.ui.widget.NewsLoadingLayout;
import com.teldalin.vulcan.util.ThemeUtils;

public class CollectActivity extends BaseActivity implements View.OnClickListener, NewsAdapter.OnNewsClickListener {
	/**
	 * True means the list is not being edited, so the next toggle switches the adapter into
	 * decollect mode. The flag flips after every toggle.
	 */
	private boolean editMode = true;

    private TextView editButton = null;
	private RecyclerView recyclerView = null;
	NewsAdapter adapter = null;

	/**
	 * Slot 0 holds the latest list request and slot 1 the latest uncollect request. A newer
	 * request replaces the reference in its slot, so onDestroy can cancel only the newest one of
	 * each kind.
	 */
	HttpRequest[] requests = new HttpRequest[2];
	NewsLoadingLayout loadingLayout = null;
	private ImageView emptyView;
    /**
     * Starts at 0, so the first onResume re-themes the screen whenever ThemeUtils.themeMode is not
     * 0.
     */
    private int themeId;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Set before setContentView so the layout inflates with the current theme's style.
        setTheme(ThemeUtils.getThemeStyle());
		setContentView(R.layout.collect_layout);

        final TextView tv = (TextView) findViewById(R.id.txt_title_bar_title);
		tv.setText("我的收藏");

		editButton = (TextView) findViewById(R.id.img_title_bar_edit);
		editButton.setOnClickListener(this);
		editButton.setText("编辑");
        findViewById(R.id.img_title_bar_back).setOnClickListener(this);

		emptyView = (ImageView) findViewById(R.id.iv_empty);
		loadingLayout = (NewsLoadingLayout) findViewById(R.id.loading_layout);

		recyclerView = (RecyclerView) findViewById(R.id.list_collect);
		recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		adapter = new NewsAdapter(this, 64);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		recyclerView.setAdapter(adapter);

        // With no item animator, the refreshes issued by theme changes and mode toggles redraw
        // rows without change animations.
        recyclerView.setItemAnimator(null);
    }

	@Override
	protected void onResume() {
		super.onResume();

        // Checked on every resume so that a theme switched on another screen is applied here on
        // return. The ID is stored first so that later resumes skip this block.
        if(themeId != ThemeUtils.themeMode) {
            themeId = ThemeUtils.themeMode;
            setTheme(ThemeUtils.getThemeStyle());
            applyTheme();
            // Rebinds every row so the adapter's items pick up the new theme colours.
            adapter.refreshItems(0, adapter.getItemCount());
        }

		// Runs on every resume, not only on creation, so the list also reflects changes made while
		// another screen was in front.
		loadCollects();
	}

    private void applyTheme() {
		ThemeManager theme = ThemeManager.getInstance();
        recyclerView.setBackgroundColor(theme.listBackgroundColor);
        findViewById(R.id.custom_title_bar).setBackgroundColor(theme.titleBarColor);
        findViewById(R.id.divider).setBackgroundResource(theme.dividerDrawable);
        ((ImageView) findViewById(R.id.img_detail_loading_logo)).setImageResource(theme.loadingLogoDrawable);
        ((ImageView) findViewById(R.id.img_title_bar_back)).setImageResource(theme.backIconDrawable);

        TextView tv = (TextView) findViewById(R.id.prompt);
        tv.setTextColor(theme.promptTextColor);
        tv = (TextView)findViewById(R.id.txt_title_bar_title);
        tv.setTextColor(theme.titleTextColor);
        tv = (TextView)findViewById(R.id.img_title_bar_edit);
        tv.setTextColor(theme.titleTextColor);
    }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_title_bar_edit:
				toggleEditMode();
				break;
			case R.id.img_title_bar_back:
				finish();
				break;
		}
	}

	/**
	 * Changes the button label and the adapter's decollect flag together, then rebinds the rows so
	 * each one shows or hides its decollect state.
	 */
	private void toggleEditMode() {
		if (editMode) {
			editButton.setText("取消");
			adapter.setDecollectMode(true);
		} else {
			editButton.setText("编辑");
			adapter.setDecollectMode(false);
		}
		editMode = !editMode;
		adapter.refreshItems();
	}

	/**
	 * Package-private so that callbacks in this package can trigger a reload. The loading
	 * animation starts right after the request is issued.
	 */
	final void loadCollects() {
		requests[0] = RemoteApi.getCollectList(new CollectLoadCallback(this));
		loadingLayout.startLoading();
	}

	/**
	 * Shows the empty-state image when the adapter holds zero items and hides it otherwise. It
	 * must run after the adapter's contents change.
	 */
	final void updateEmptyState() {
		if (adapter.getItemCount() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish() so that the slide-right exit transition replaces the default
		// one.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Slots that were never filled stay null and are skipped.
		for (HttpRequest request : requests) {
			if (request != null) {
				request.cancel();
			}
		}
	}

	/**
	 * Every item click on this screen sends an uncollect request, whether or not edit mode is on.
	 * The identifying fields are copied one by one into a new request object.
	 */
	@Override
	public void onNewsClick(NewsSummaryInfo newsSummaryInfo) {
		NewsCollectReqInfo reqInfo = new NewsCollectReqInfo();
		reqInfo.layoutType = newsSummaryInfo.layoutType;
		reqInfo.newsType = newsSummaryInfo.newsType;
		reqInfo.newsId = newsSummaryInfo.newsId;
		reqInfo.parentType = newsSummaryInfo.parentType;
		reqInfo.parentId = newsSummaryInfo.parentId;
		// The summary's newsSourceType goes into the request's newsEngineType field.
		reqInfo.newsEngineType = newsSummaryInfo.newsSourceType;
		// The clicked summary is handed to the callback along with this activity, so the response
		// handler knows which item the request concerned.
		requests[1] = RemoteApi.uncollectNews(reqInfo, new CollectResultCallback(this, newsSummaryInfo));
	}
}

/*
 * Shows one news item's detail page as a list whose headers are first a loading view and then a
 * web view with the article, followed by related news and comments. onCreate applies the theme,
 * registers the instance, reads the intent and builds the views. loadNewsDetail then either binds
 * a cached detail at once or requests it together with the collect status. When the web view
 * reports onPageLoaded, the loading header is swapped out and initRelatedNews runs. Comments load
 * after related news reports back through onLoaded, or directly when related news is skipped.
 * Share, more and comment taps wait for newsDetail, and every request stored in requests is
 * cancelled in onDestroy.
 */
package com.teldalin.vulcan.ui.news.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalin.athena.analytics.EventTracker;
import com.teldalin.athena.bean.credit.CreditResult;
import com.teldalin.athena.bean.news.LayoutInfo;
import com.teldalin.athena.bean.news.NewsCollectReqInfo;
import com.teldalin.athena.bean.news.NewsDetailInfo;
import com.teldalin.athena.bean.news.NewsSummaryInfo;
import com.teldalin.athena.config.ActivityRouter;
import com.teldalin.athena.config.ConfigState;
import com.teldalin.athena.http.HttpRequest;
import com.teldalin.athena.remote.RemoteApi;
import com.teldalin.athena.util.JsonUtils;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.db.NewsCollectDao;
import com.teldalin.vulcan.db.NewsDetailDao;
import com.teldalin.vulcan.ui.main.MainActivity;
import com.teldalin.vulcan.ui.main.ThemeManager;
import com.teldalin.vulcan.ui.news.adapter.RelatedNewsAdapter;
import com.teldalin.vulcan.ui.news.test.DetailDebugInfoActivity;
import com.teldalin.vulcan.ui.widget.NewsDetailWebview;
import com.teldalin.vulcan.ui.widget.NewsLoadingLayout;
import com.teldalin.vulcan.util.ShareHelper;
import com.teldalin.vulcan.util.ThemeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("JavascriptInterface")
public class DetailsActivity extends GestureActivity implements View.OnClickListener, RelatedNewsHelper.RelatedNewsLoadListener, NewsDetailWebview.DetailCallback {

	/**
	 * Written in onDestroy: the news id and the web view's Y position when the web view was the
	 * last visible row, otherwise an empty id and 0.
	 */
	static String savedNewsId = null;
	
	static int savedScrollY = 0;
	
	/**
	 * Live detail screens, held through weak references so this list does not keep them from being
	 * collected; an entry is added in onCreate and removed in finish.
	 */
	public static List<WeakReference<DetailsActivity>> instances = new ArrayList<WeakReference<DetailsActivity>>();
	
	/**
	 * Null until a cached or fetched detail is available; sharing, collecting, the debug view and
	 * the comment editor all check it.
	 */
	NewsDetailInfo newsDetail = null;
	
	NewsDetailWebview webview = null;
	
	/** 相关新闻相关 */
	private RelatedNewsHelper relatedNewsHelper = null;
	
	String parentType = null;
	String parentId = null;
	String newsType = null;
	String newsId = null;
	String categoryIds = null;
	String tag = null;
	String summary = null;
	private String layoutType = null;
	String sourceType = null;
	String url = null;
	
	boolean displaySrc = false;
	private String commentLevel = null;
	
	/**
	 * Depth in a chain of detail screens: the incoming "curLevel" extra plus one, so a screen
	 * opened without that extra is level 1.
	 */
	private int curLevel = 0;
	
	CreditResult creditResult;
	
	/** 评论一级头 */
	private View commentHeaderView;
	
	/** 评论数为0时显示的view */
	private View noCommentView;
	
	private LayoutInflater inflater;
	
	/** 评论总数 */
	int commentCount;
	
	private CommentPanel commentPanel;
	
	/**
	 * Slots used here: 0 for the detail, 1 for collect, 2 for uncollect and 4 for collect status.
	 */
	HttpRequest[] requests = new HttpRequest[5];
	
	ListView listView = null;
	
	/** 全文loading */
	NewsLoadingLayout loadingLayout;
	
	private View commentEntryView;
	
    /**
     * The what code of the delayed message that showWebview sends to the ScrollHandler-backed
     * handler.
     */
    private final int messageWhat = 2;
	
	Handler handler = new Handler(new ScrollHandler(this));

	private ShareDialog shareDialog;
	
	/** 用户是否收藏了这个新闻 */
	boolean collected = false;

	private WeakReference<DetailsActivity> selfRef;
	
	/**
	 * Set on every onResume.
	 */
	private long startTime;
	
	private int themeStyle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The theme is applied before setContentView so the inflated layout picks it up; the mode
		// is stored so onResume can detect a later change.
		setTheme(ThemeUtils.getThemeStyle());
		themeStyle = ThemeUtils.themeMode;
		setContentView(R.layout.activity_details);
		
		selfRef = new WeakReference<DetailsActivity>(this);
		instances.add(selfRef);
		
		inflater = LayoutInflater.from(this);
        
        readIntentExtras();
        initViews();
	}
	
	private void readIntentExtras() {
		Intent intent = getIntent();
        this.parentType = intent.getStringExtra("parentType");
        this.parentId = intent.getStringExtra("parentId");
        this.newsType = intent.getStringExtra("newsType");
        this.newsId = intent.getStringExtra("newsId");
        this.categoryIds = intent.getStringExtra("categoryIds");
        this.tag = intent.getStringExtra("tag");
        this.summary = intent.getStringExtra("summary");
        this.layoutType = intent.getStringExtra("layoutType");
        this.sourceType = intent.getStringExtra("sourceType");
        this.displaySrc = intent.getBooleanExtra("displaySrc", false);
        this.commentLevel = intent.getStringExtra("commentLevel");      
        this.url = intent.getStringExtra("url");
        
        // The collected state comes from the database, keyed by base URL and news id. An
        // "isCollected" extra that disagrees turns it on and writes it back, but the extra never
        // turns it off.
        this.collected = NewsCollectDao.isCollected(ConfigState.baseUrl, newsId);
        
        // For example, an incoming curLevel of 3 makes this screen level 4.
        this.curLevel = intent.getIntExtra("curLevel", 0) + 1;
        if (intent.getBooleanExtra("isCollected", false) && !this.collected) {
        	this.collected = true;
        	NewsCollectDao.addCollect(ConfigState.baseUrl, newsId);
        }
	}
	
	private void initViews() {
		findViewById(R.id.img_detail_tool_bar_back).setOnClickListener(this);
		findViewById(R.id.img_details_more).setOnClickListener(this);
		findViewById(R.id.btn_share).setOnClickListener(this);
		findViewById(R.id.tool_top_bar).setOnClickListener(this);
				
		commentEntryView = findViewById(R.id.ll_editComment);
		commentEntryView.setOnClickListener(this);
		
		View debugView = findViewById(R.id.txt_detail_tool_bar_debug); 
		debugView.setOnClickListener(this);
		debugView.setVisibility(ActivityRouter.debugMode ? View.VISIBLE : View.INVISIBLE);
		
		listView = (ListView) this.findViewById(R.id.layout_detail_list);
		
		// The loading view is the first header and gets a fixed size from dimension resources, so
		// it fills the list until the article is ready.
		loadingLayout = (NewsLoadingLayout) inflater.inflate(R.layout.news_loading_layout, null);
		loadingLayout.setLayoutParams(new AbsListView.LayoutParams((int)getResources().getDimension(R.dimen.x1080), (int)getResources().getDimension(R.dimen.y1550)));
		listView.addHeaderView(loadingLayout);
		loadingLayout.startLoading();
		
		// The web view is created hidden and is added as a header only after loadNewsDetail, after
		// the loading header; showWebview reveals it later.
		webview = (NewsDetailWebview) LayoutInflater.from(this).inflate(R.layout.news_detail_webview, null);
		webview.setListener(this);
		webview.setVisibility(View.GONE);
		
		loadNewsDetail();
		listView.setVerticalScrollBarEnabled(true);
		listView.setSelector(R.color.transparent);
        listView.setScrollbarFadingEnabled(false);
        listView.addHeaderView(webview);
        //initial comment compoments
        initCommentPanel();
	}

	public void initRelatedNews() { 
		// Related news is used only up to level 14 and never for FUNNY_GIF or JOKES, and it
		// triggers comments later through onLoaded. Every other case loads comments at once; for
		// example, a screen at level 15 goes straight to loadMoreComments.
		if (curLevel <= 14) {
			if (!NewsSummaryInfo.NewsType.FUNNY_GIF.name().equals(newsType) && !NewsSummaryInfo.NewsType.JOKES.name().equals(newsType)) {
				relatedNewsHelper = new RelatedNewsHelper(this, listView, newsId, newsType, parentId, parentType, curLevel, this);
			} else {//趣事和段子去除相关新闻模块
				commentPanel.loadMoreComments();
			}
		} else {
			commentPanel.loadMoreComments();
		}
	}
	
	/***
	 * 评论相关部分初始化
	 * 
	 * */
	private void initCommentPanel() {
		// Comments count as closed only when commentLevel names FORBID. A null level leaves them
		// open, and a string that is not a CommentLevel name makes valueOf throw.
		boolean closed = commentLevel != null && NewsSummaryInfo.CommentLevel.valueOf(commentLevel) == NewsSummaryInfo.CommentLevel.FORBID;
		setCommentClosed(closed);
		commentHeaderView = inflater.inflate(R.layout.comment_item_header, null);
		noCommentView = inflater.inflate(R.layout.detail_comment_none, null);
    	commentPanel = new CommentPanel(this, closed, newsId, newsType, commentHeaderView, noCommentView);
    	commentPanel.bindListView(listView, false);
    	commentPanel.setCountListener(new DetailsCommentCountListener(this));
    	commentPanel.setPanelListener(new DetailsScrollListener(this));
	}
	
	private void showWebview() {
		if (listView != null) {
			// Only the first call does the work: once the web view is visible, later page loads
			// skip removing the header and resending the message.
			if (webview.getVisibility() != View.VISIBLE) {
				webview.setVisibility(View.VISIBLE);
				listView.removeHeaderView(loadingLayout);
				// 100 ms after the reveal, the handler receives message 2.
				handler.sendMessageDelayed(handler.obtainMessage(messageWhat), 100);   
			}
		}
	}

	void setCommentClosed(boolean commentClosed) {
		commentEntryView.setVisibility(commentClosed ? View.GONE : View.VISIBLE);
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {   
        // RESULT_OK from any request code flips the collected state through toggleCollect.
        if (resultCode == RESULT_OK) {
        	toggleCollect();
        }
        super.onActivityResult(requestCode, resultCode, data);     
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tool_top_bar://回到顶部
			listView.setSelection(0);
			break;
		case R.id.btn_share:
		    if (newsDetail != null) {
		        EventTracker.onEventId(2002, new Object[0]);
		        showShareDialog(0);			
			}
			break;
		case R.id.txt_detail_tool_bar_debug:
			openDebugInfo();
		    break;
		case R.id.ll_editComment:
			if (newsDetail != null) {
				try {
					listView.clearFocus();
					// Focus is cleared before the editor opens; an IllegalStateException from
					// opening it is printed and the tap is dropped.
					commentPanel.showCommentEditor();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		    break;
		case R.id.img_detail_tool_bar_back:
			finish();
			break;
		case R.id.img_details_more:
			if (newsDetail != null) {
			    showShareDialog(4);
			    EventTracker.onEventId(2001, new Object[0]);
			}
		    break;
		}
	}
	
    /**
     * A new dialog is built on each call using the current collected state; the share button
     * passes 0 and the more button 4, the values of View.VISIBLE and View.INVISIBLE.
     */
    private void showShareDialog(int favoriteVisibility) {
        shareDialog = new ShareDialog(this, favoriteVisibility, collected);
        shareDialog.setListener(new DetailsMenuActions(this));
        shareDialog.show();
    }
	
	/** 用于夜间模式 */
	final void refreshTheme() {
        webview.applyNightMode();
		ThemeManager theme = ThemeManager.getInstance();
		listView.setBackgroundColor(theme.listBgColor);
		findViewById(R.id.tool_top_bar).setBackgroundColor(theme.topBarBgColor);
		findViewById(R.id.top_page_divider).setBackgroundResource(theme.dividerRes);
        ((ImageView)findViewById(R.id.img_detail_tool_bar_back)).setImageResource(theme.backIconRes);
        ((ImageView) findViewById(R.id.img_details_more)).setImageResource(theme.moreIconRes);
			
		findViewById(R.id.ll_detail_too_bar).setBackgroundColor(theme.toolBarBgColor);
		findViewById(R.id.bottom_page_divider).setBackgroundResource(theme.dividerRes);
		((TextView)findViewById(R.id.txt_detail_tool_bar_debug)).setTextColor(theme.debugTextColor);
		
		// Related news rows are recolored by hand: the child at index i is matched with
		// layoutInfos entry i, and the hasRead flag of that entry's first summary picks the read
		// color for title and origin.
		if (relatedNewsHelper != null && relatedNewsHelper.getRootView() != null) {
			View v = relatedNewsHelper.getRootView();

			v.findViewById(R.id.ll_relate_top_bar).setBackgroundColor(theme.headerBgColor);
			((TextView)v.findViewById(R.id.tv_relate)).setTextColor(theme.headerTextColor);
			
			v.findViewById(R.id.top_divider).setBackgroundColor(theme.dividerColor);
			v.findViewById(R.id.bottom_divider).setBackgroundColor(theme.dividerColor);
			
			ListView lv = (ListView) v.findViewById(R.id.relatednews_list);
			lv.setDivider(new ColorDrawable(ThemeManager.getInstance().dividerColor));
			for (int i = 0; i < lv.getChildCount(); ++i) {
				RelatedNewsAdapter.RelatedViewHolder h = (RelatedNewsAdapter.RelatedViewHolder) lv.getChildAt(i).getTag();
				boolean b = relatedNewsHelper.layoutInfos.get(i).newsSummaryInfoList.get(0).hasRead;
				h.title.setTextColor(b ? theme.readTextColor : theme.titleTextColor);
				h.origin.setTextColor(b ? theme.readTextColor : theme.originTextColor);
			}
		}
		
		if (commentHeaderView != null) {
			commentHeaderView.setBackgroundColor(theme.headerBgColor);
			commentHeaderView.findViewById(R.id.header_top_divider).setBackgroundColor(theme.dividerColor);
			commentHeaderView.findViewById(R.id.header_bottom_divider).setBackgroundColor(theme.dividerColor);
			((TextView)commentHeaderView.findViewById(R.id.tv_comment)).setTextColor(theme.headerTextColor);
		}
		if (noCommentView != null) {
			((ImageView)noCommentView.findViewById(R.id.img_detail_comment_empty)).setImageResource(theme.emptyCommentRes);
		}
		if (commentPanel != null) {
			commentPanel.applyTheme();
		}
	}
	
	@Override
    public void finish() {
		// Only the level 1 screen returns its comment count to the caller.
		if (curLevel == 1) {
			setResult(RESULT_OK, new Intent().putExtra("commentCount", commentCount));
		}
		// With the "backMainUI" extra set, the main screen is started as this one closes.
		if (getIntent().getBooleanExtra("backMainUI", false)) {
			startActivity(new Intent(this, MainActivity.class));
		}
		
		instances.remove(selfRef);
		
        super.finish();
        // Called right after super.finish so the exit uses the slide-out animation and no enter
        // animation.
        overridePendingTransition(0, R.anim.slide_out_right);
    }
	
	final void toggleCollect() {
		if (newsDetail != null) {
			NewsCollectReqInfo collectReq = new NewsCollectReqInfo();
			// A missing layoutType defaults to SINGLE and a missing sourceType to "HOT". newsType
			// and parentType must be valid enum names, since valueOf throws on null or unknown
			// names.
			collectReq.layoutType = this.layoutType == null ? LayoutInfo.LayoutType.SINGLE : LayoutInfo.LayoutType.valueOf(this.layoutType);
			collectReq.newsType = NewsSummaryInfo.NewsType.valueOf(this.newsType);
			collectReq.newsId = newsId;
			collectReq.parentType = NewsSummaryInfo.ParentType.valueOf(this.parentType);
			collectReq.parentId = this.parentId;
			collectReq.newsEngineType = this.sourceType == null ? "HOT" : this.sourceType;
			// Collected news gets an uncollect request and anything else a collect request, each
			// in its own slot with its own callback.
			if (!collected) {
				requests[1] = RemoteApi.collectNews(collectReq, new FavoriteAddCallback(this));
			} else {
				requests[2] = RemoteApi.uncollectNews(collectReq, new FavoriteRemoveCallback(this));
			}
		}
	}

	public void share(int flag) {
		// Sharing needs a non-null image list and a non-empty share URL; the runnable is posted
		// with runOnUiThread, so this method can be called from any thread.
		if (newsDetail != null && newsDetail.newsImageInfoList != null && !TextUtils.isEmpty(newsDetail.shareUrl)) {
			runOnUiThread(new ShareRunnable(this, flag));
		}
	}

	private void requestCollectStatus() {
		requests[4] = RemoteApi.getCollectStatus(newsId, new FavoriteStateCallback(this));
	}
	
	/**
	 * 获取新闻详情
	 */
	final void loadNewsDetail() {
		// A cached detail is bound straight away with this screen's categoryIds and no network
		// call, so the collect status is not requested on this path; without a cached detail, both
		// requests start.
		newsDetail = NewsDetailDao.getNewsDetail(newsId);
		if(newsDetail!=null){
		    newsDetail.categoryIds=this.categoryIds;
		    bindWebview(newsId, summary, newsDetail,displaySrc);
		}else{
		    requestCollectStatus();
		    requests[0] = RemoteApi.getNewsDetail(newsId, newsType, parentId, parentType, categoryIds, new NewsDetailsCallback(this));	
		    // Removes any click listener from the loading logo while the detail request runs.
		    loadingLayout.findViewById(R.id.img_detail_loading_logo).setOnClickListener(null);
		}
	}
	
	/**
	 * loadNewsDetail passes the summary extra as source.
	 */
	final void bindWebview(String newsId, String source, NewsDetailInfo newsDetail, boolean displaySrc) {
		webview.bindData(newsId, newsType, source, tag, newsDetail, displaySrc);
	}

	@Override
	protected void onPause() {	
		// Focus is cleared and the danmu paused; onResume restarts the danmu only while the panel
		// has it shown.
		listView.clearFocus();
		commentPanel.pauseDanmu();
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
    	long duration = System.currentTimeMillis() - startTime;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A theme mode changed while this screen was away is applied on return.
		if (themeStyle != ThemeUtils.themeMode) {
			themeStyle = ThemeUtils.themeMode;
			setTheme(ThemeUtils.getThemeStyle());	//切换主题
		}
		
		if (commentPanel.danmuShown) { 
			commentPanel.startDanmu();
		}
		
		startTime = System.currentTimeMillis();
	}

	@Override
	protected void onDestroy() {
		try {
			// The position is saved only when the web view is the last visible list row; any
			// exception here also resets the saved values.
			int lastVisible = listView.getLastVisiblePosition();
			int pos = listView.getPositionForView(webview);
			if (lastVisible == pos) {
				savedNewsId = newsId;
				savedScrollY = (int) webview.getY();
			} else {
				savedNewsId = "";
				savedScrollY = 0;
			}
	        if(relatedNewsHelper != null){
	        	relatedNewsHelper.cancelRequest();
	        }
	    } catch (Exception e) {
	    	savedNewsId = "";
	    	savedScrollY = 0;
	    }
		
		// Drops pending handler messages, including the delayed one from showWebview, before the
		// requests are cancelled.
		handler.removeCallbacksAndMessages(null);
		
		for (HttpRequest req : requests) {
			if (req != null) {
				req.cancel();
	        }
	    }
		ShareHelper.cancelAllRequests();
		
		commentPanel.destroy();
		
		super.onDestroy();
	}
	
	private void openDebugInfo() {
		// Opens only when the detail carries debugInfo; the whole detail is passed as JSON under
		// "newsDetailInfo".
		if (newsDetail != null && newsDetail.debugInfo != null) {
			Intent intent = new Intent(this, DetailDebugInfoActivity.class);
			intent.putExtra("newsDetailInfo", JsonUtils.toJson(newsDetail));
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}

	@Override
	public void onPageLoaded(WebView webview, String url) {
		loadingLayout.hideLoading();
		try {
			// An IllegalStateException while setting up related news is printed, so the web view
			// is still shown.
			initRelatedNews();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		
		showWebview();
	}

	@Override
	public void onHideTopBar() {
		
	}

	@Override
	public void onShare(int flag) {
		share(flag);
	}
	
	@Override
	public void onJumpToComment() {
		commentPanel.scrollToBottom();
	}
	
	@Override
	public void onLoaded(int moreRelatedNewsCount) {
		// Related news has loaded: a positive count marks the panel as having more related items,
		// and comments load in either case.
		if (moreRelatedNewsCount > 0) {
			commentPanel.setHasMoreRelated(true);
		}
		commentPanel.loadMoreComments();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (listView != null) {
			listView.clearFocus();
		}
	}
}

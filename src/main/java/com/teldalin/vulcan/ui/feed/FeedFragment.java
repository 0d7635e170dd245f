/*
 * Shows one channel's news feed in a pull-to-refresh RecyclerView. It first fills the list from a
 * local cache, then fetches newer items on pull-down and older items when the user scrolls to the
 * end. loadNewsList picks the request and a time cursor for the channel, and every response path
 * shown here ends in NewsListCallback. That callback updates the adapter, the lastLoadTime cursor
 * and the tip bar, then stops the refresh animation. Automatic refreshes go through refreshTask,
 * posted 500 ms later from view creation, resume or the adapter's onRefresh. Package helper
 * classes share pullRefreshList, isLoading and the request slots, and onDestroyView clears them.
 */
package com.teldalin.vulcan.ui.feed;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalin.athena.analytics.EventTracker;
import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.bean.news.NewsSummaryInfo;
import com.teldalin.athena.http.HttpRequest;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.athena.remote.NetworkMonitor;
import com.teldalin.athena.remote.RemoteApi;
import com.teldalin.athena.util.Logger;
import com.teldalin.athena.util.ToastUtils;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.api.ApiRequests;
import com.teldalin.vulcan.api.ApiStringRequest;
import com.teldalin.vulcan.bean.NewsInfo;
import com.teldalin.vulcan.db.NewsListDao;
import com.teldalin.vulcan.app.UserSession;
import com.teldalin.vulcan.ui.main.ThemeManager;
import com.teldalin.vulcan.ui.video.VideoPlayerUtil;
import com.teldalin.vulcan.ui.widget.PtrRecyclerView;
import com.teldalin.vulcan.ui.widget.pulltorefresh.LoadingLayout;
import com.teldalin.vulcan.ui.widget.pulltorefresh.PullToRefreshBase;
import com.teldalin.vulcan.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedFragment extends Fragment implements NewsAdapter.OnRefreshListener {

    private static final int[] NO_MORE_LOAD_TIPS = {R.string.feed_fine_no_more_load1,
                                                    R.string.feed_fine_no_more_load2,
                                                    R.string.feed_fine_no_more_load3,
                                                    R.string.feed_fine_no_more_load4,
                                                    R.string.feed_fine_no_more_load5};


    /**
     * Read from the arguments in onCreate. A non-empty value skips the cached list in
     * onViewCreated, and the value 66666 changes both the request and how refresh results are
     * applied.
     */
    public String labelId = "";
    private String channelName;
    /**
     * Theme mode seen at creation or at the last restyle; onResume compares it with
     * ThemeUtils.themeMode so the view is restyled once per theme change.
     */
    private int themeVersion;
    String channelId;

    /**
     * Holds the cached list or the last batch received, not the whole adapter contents. When it is
     * null or empty, the list keeps the empty background and autoRefreshIfStale always schedules a
     * refresh.
     */
    private List<NewsSummaryInfo> newsList = null;
    PtrRecyclerView pullRefreshList = null;

    NewsAdapter adapter = null;
    /**
     * Flags from the arguments, also passed to NewsAdapter. Bit 0x100 turns on the search bar, and
     * the low bit makes index 1 the first visible row.
     */
    private int itemFlags = 0;

    /**
     * Created on the thread that constructs the fragment and bound to that thread's looper; it
     * runs refreshTask.
     */
    private Handler handler = new Handler();
    /**
     * Slot 0 holds the pending news list or video tag request for channel 80000002. loadNewsList
     * cancels it before reusing the slot, and onDestroyView cancels every slot.
     */
    private HttpRequest[] newsRequests = new HttpRequest[2];
    /**
     * Slot 0 holds the in-flight channel summary request. loadNewsList cancels it before starting
     * another, and onDestroyView cancels it.
     */
    private ApiStringRequest[] videoRequests = new ApiStringRequest[1];

    /**
     * Publish-time cursor for loading older items: 0 until the first load, then the publish time
     * of the last item appended.
     */
    private long lastLoadTime = 0;
    /**
     * 0 until the first pause, so the first staleness check always passes.
     */
    private long lastPauseTime = 0;

    boolean userVisible = false;
    /**
     * Pixel height the tip bar opens to, read from a dimension resource in onViewCreated.
     */
    private int tipHeight = 0;
    private ObjectAnimator tipAnimator = null;

    /**
     * Set to 2 after a refresh and incremented after each appended page.
     */
    private int pageIndex = 0;
    private boolean isReady = false;
    /**
     * True only while a load-more request is pending. The scroll listener checks it so that
     * repeated end-of-list scrolls send a single request. Refresh requests leave it false.
     */
    boolean isLoading;

    /**
     * One shared instance, so the 500 ms refresh can be posted from several places without
     * building new tasks.
     */
    private Runnable refreshTask = new AutoRefreshTask(this);
    /**
     * Handles the video tag response for labelId 66666 and is passed to
     * ApiRequests.fetchVideoTags.
     */
    public ResultCallback<ApiRequests.BaisiVideoResp> newsCallback = new VideoListCallback(this);

    /**
     * onCreate reads these arguments back. No labelId is stored here, so getString returns null
     * and labelId becomes null rather than the empty default. A null labelId both loads the
     * channel cache and saves refresh results to it.
     */
    public static FeedFragment newInstance(String channelId, String channelName, int itemFlags) {
        FeedFragment fragment = new FeedFragment();

        Bundle args = new Bundle();
        args.putString("channelId", channelId);
        args.putString("channelName", channelName);
        args.putInt("itemFlags", itemFlags);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Also stores labelId. A non-null value stops refresh results from being saved to the channel
     * cache, and a non-empty value also stops the cache from being loaded.
     */
    public static FeedFragment newInstance(String channelId, String channelName, int itemFlags, String labelId) {
        FeedFragment fragment = new FeedFragment();

        Bundle args = new Bundle();
        args.putString("channelId", channelId);
        args.putString("channelName", channelName);
        args.putInt("itemFlags", itemFlags);
        args.putString("labelId", labelId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        themeVersion = ThemeUtils.themeMode;
        Bundle params = getArguments();
        this.channelName = params.getString("channelName");
        this.channelId = params.getString("channelId");
        this.itemFlags = params.getInt("itemFlags");
        this.labelId = params.getString("labelId");
    }

    /**
     * The pause time lets autoRefreshIfStale refresh after 30 minutes away. Video playing for this
     * fragment is paused before the superclass call.
     */
    @Override
    public void onPause() {
        lastPauseTime = System.currentTimeMillis();

        VideoPlayerUtil.pauseForFragment(this);
        super.onPause();
    }

    /**
     * If the theme changed while paused, the colors are reapplied and every adapter item is
     * rebound. The staleness check then runs only when this page is the visible one and its view
     * exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (themeVersion != ThemeUtils.themeMode && pullRefreshList != null) {
            themeVersion = ThemeUtils.themeMode;
            refreshTheme();

            if (adapter != null) {
                adapter.refreshItems(0, adapter.getItemCount());
            }
        }

        if (userVisible && pullRefreshList != null) {
            autoRefreshIfStale();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feed, container, false);
    }

    /**
     * Wires up the pull-to-refresh list and reuses an adapter that survived a previous view. It
     * ends by scheduling a refresh when the data is stale or empty.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        pullRefreshList = (PtrRecyclerView)view.findViewById(R.id.feed_list);
        // Bit 0x100 of itemFlags decides whether the header carries a search bar, and the click
        // listener below is attached only in that case.
        pullRefreshList.setNeedSearchBar((itemFlags & 0x100) != 0);
        pullRefreshList.setScrollingWhileRefreshingEnabled(true);

        if (pullRefreshList.getHeaderLayout().getNeedSearchBar()) {
            pullRefreshList.getSearchBar().setOnClickListener(new SearchClickListener(this));
        }
        pullRefreshList.setMode(PullToRefreshBase.PullMode.PULL_FROM_START);

        pullRefreshList.setOnRefreshListener(new RefreshListener(this));
        RecyclerView actualListView = (RecyclerView)pullRefreshList.getRefreshableView();
        // With no item animator, inserted or replaced rows appear without animation.
        actualListView.setItemAnimator(null);
        actualListView.addOnScrollListener(new LoadMoreScrollListener(this));
        // An adapter kept from an earlier view keeps its items. Only a new adapter is filled from
        // the local cache, and only when labelId is empty or null.
        if (adapter == null) {
            adapter = new NewsAdapter(this, this.channelId, this.labelId, itemFlags);

            if (TextUtils.isEmpty(this.labelId)) {
                newsList = NewsListDao.getChannelNews(this.channelId);
                adapter.replaceNews(newsList, false);
            }
        }

        // The empty background stays until NewsListCallback receives the first non-empty batch and
        // switches to the theme color.
        if (newsList == null || newsList.size() == 0) {
            actualListView.setBackgroundResource(ThemeManager.getInstance().emptyBackground);
        }

        actualListView.setAdapter(adapter);
        actualListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The low bit of itemFlags makes index 1 the first visible row; otherwise it is 0.
        pullRefreshList.setFirstVisibleIndex(((itemFlags & 1) != 0) ? 1 : 0);

        tipHeight = (int)getActivity().getResources().getDimension(R.dimen.y70);
        actualListView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        // lastPauseTime is still 0 on first creation, so a refresh is always scheduled then.
        autoRefreshIfStale();
    }

    /**
     * Recolors the list, the header texts and, when present, the search bar from ThemeManager. It
     * does nothing when there is no view.
     */
    public void refreshTheme() {
        if (pullRefreshList != null) {
            ThemeManager theme = ThemeManager.getInstance();
            RecyclerView list = (RecyclerView)pullRefreshList.getRefreshableView();
            list.setBackgroundColor(theme.backgroundColor);

            LoadingLayout header = pullRefreshList.getHeaderLayout();
            header.setBackgroundColor(theme.backgroundColor);

            TextView textView = (TextView)header.findViewById(R.id.pull_to_refresh_text);
            textView.setTextColor(theme.textColor);

            textView = (TextView)header.findViewById(R.id.pull_to_refresh_sub_text);
            textView.setTextColor(theme.textColor);

            if (pullRefreshList.getSearchBar() != null) {
                pullRefreshList.getSearchBar().setBackgroundColor(theme.searchBarColor);
                View searchInner = pullRefreshList.getSearchBar().findViewById(R.id.ll_search_inner);
                searchInner.setBackgroundResource(theme.searchInnerBackground);
            }
        }
    }

    /**
     * Records visibility for onResume and for RefreshListener, reports page start and end to
     * analytics, and pauses this fragment's video when the page is hidden. The channelId check
     * skips calls that come before onCreate has read the arguments.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;

        if (channelId != null) {
            String categoryId = channelId;
            switch (channelId) {
                // For this channel the analytics page name uses labelId instead of channelId. For
                // example, channelName "News" with labelId "5" gives "News5".
                case "80000002":
                    categoryId = labelId;
                    break;
                default:
                    break;
            }

            Logger.debug(getClass(), "set feedfragment visible=" + isVisibleToUser + "; title=" + channelName + "; name=" + categoryId);

            if (isVisibleToUser) {
                EventTracker.pageStart(channelName + categoryId);
            } else {
                EventTracker.pageEnd(channelName + categoryId);
                VideoPlayerUtil.pauseForFragment(this);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            VideoPlayerUtil.pauseForFragment(this);
        }
    }

    /**
     * Called from the adapter's onRefresh. It sets the list's pull position, then runs refreshTask
     * 500 ms later.
     */
    public void refreshDelayed() {
        if (pullRefreshList != null) {
            pullRefreshList.setPullPosition(true);
            handler.postDelayed(refreshTask, 500);
        }
    }

    /**
     * Posts the completion to the list's message queue instead of calling it directly.
     * pullRefreshList must be non-null when this is called.
     */
    public void finishRefreshLater() {
        pullRefreshList.post(new RefreshCompleteTask(this));
    }

    /**
     * Schedules refreshTask 500 ms later in two cases: at least 30 minutes (1,800,000 ms) have
     * passed since the last pause, or there is no data. A pause 31 minutes ago triggers a refresh;
     * a pause 5 minutes ago with items shown does not.
     */
    public void autoRefreshIfStale() {
        if ((System.currentTimeMillis() - lastPauseTime) >= 1800*1000L
                || newsList == null || newsList.size() == 0) {
            handler.postDelayed(refreshTask, 500);
        }
    }

    @Override
    public void onDestroyView() {
        VideoPlayerUtil.stopForFragment(this);


        // Pending news and channel requests are cancelled here because their callbacks use
        // pullRefreshList, which is cleared below.
        for (int i=0; i<newsRequests.length; i++) {
            if (newsRequests[i] != null) {
                newsRequests[i].cancel();
                newsRequests[i] = null;
            }
        }
        if (videoRequests[0] != null) {
            videoRequests[0].cancel();
            videoRequests[0] = null;
        }

        // Stops any pull animation before the list reference is dropped. The login callback held
        // by UserSession is also cleared below.
        pullRefreshList.onRefreshComplete();
        pullRefreshList = null;
        tipAnimator = null;
        handler.removeCallbacks(null);
        UserSession.clearLoginCallback();
        super.onDestroyView();
    }

    /**
     * Shows a message in the adapter's refresh bar, but only while this page is visible. The bar
     * opens to tipHeight, stays for 1.5 s, then shrinks to 0 over 0.5 s.
     */
    private void showTip(String aString) {
        if (getUserVisibleHint()) {
            TextView tipView = adapter.getRefreshBarNote();
            if (tipView != null) {
                tipView.setText(aString);

                tipView.setHeight(tipHeight);
                // Cancelling the earlier animator keeps an older collapse from shrinking the new
                // tip early.
                if (tipAnimator != null) {
                    tipAnimator.cancel();
                    tipAnimator.removeAllUpdateListeners();
                    tipAnimator = null;
                }
                tipAnimator = ObjectAnimator.ofInt(tipView, "height", new int[] {tipHeight, 0});
                tipAnimator.setDuration(500);
                tipAnimator.setStartDelay(1500);
                tipAnimator.start();

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (adapter != null) {
            adapter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRefresh(int arg) {
        refreshDelayed();
    }

    /**
     * Starts one request, for newer items when isRefresh is true and older items when it is false.
     * Any pending request in slot 0 of either array is cancelled first, and the callback is given
     * the same refresh flag.
     */
    void loadNewsList(boolean isRefresh) {
        Logger.debug(getClass(), "readNewsList channel=" + channelId);
        if (newsRequests[0] != null) {
            newsRequests[0].cancel();
            newsRequests[0] = null;
        }

        if (videoRequests[0] != null) {
            videoRequests[0].cancel();
            videoRequests[0] = null;
        }

        // Only load-more sets isLoading; NewsListCallback clears it on every response.
        isLoading = !isRefresh;

        long lastNewsTime = System.currentTimeMillis();
        switch (channelId) {
            // This channel pages by the publish time of a shown item. With 10 items, load-more
            // uses index 8 and refresh uses index 1. With fewer than 2 items, -1 is sent.
            case "80000002": {
                int itemCount = adapter.getItemCount();
                int lastIndex = itemCount - 2;
                if (itemCount >= 2) {
                    if (!isRefresh) {
                        lastIndex = itemCount - 2;
                    } else {
                        lastIndex = 1;
                    }
                    lastNewsTime = adapter.getNewsItem(lastIndex).publishTime;
                } else {
                    lastNewsTime = -1L;
                }
                break;
            }
            default: {
                // The first load seeds the cursor with the current time.
                if (lastLoadTime == 0) {
                    lastLoadTime = lastNewsTime;
                }

                // Load-more never looks back more than 3 days (259,200,000 ms). A cursor 5 days
                // old is moved to exactly 3 days before now.
                if ((!isRefresh) && lastLoadTime > 0 && lastLoadTime + 3L*24*3600*1000 < lastNewsTime) {
                    // 最后加载的新闻时间小于最大请求时间
                    lastLoadTime = lastNewsTime - 3L*24*3600*1000;
                }

                // Refresh sends the current time; load-more sends the cursor.
                lastNewsTime = (isRefresh ? lastNewsTime : lastLoadTime);
            }
        }

        ResultCallback<Messages.NEWS_LIST> callback = new NewsListCallback(isRefresh);
        switch (channelId) {
            case "80000002": {
                // Label 66666 requests video tags through newsCallback; any other label uses the
                // video list request.
                if (!TextUtils.isEmpty(labelId) && "66666".equals(labelId)) {
                    newsRequests[0] = ApiRequests.fetchVideoTags(newsCallback);
                } else {
                    newsRequests[0] = RemoteApi.getVideoList(lastNewsTime, isRefresh, labelId, callback);
                }
                break;
            }
            default: {
                // Other channels use the message summary request, and ChannelResultCallback
                // converts its response.
                videoRequests[0] = ApiRequests.fetchMessageSummary(channelId,lastNewsTime, isRefresh,
                        new ChannelResultCallback(isRefresh));
                break;
            }
        }
    }

    /**
     * Copies each NewsInfo in the summary response into a NewsSummaryInfo marked as a channel
     * item. It then passes the list to a NewsListCallback with the same refresh flag, or passes
     * null when the response or its data is missing.
     */
    public class ChannelResultCallback implements ResultCallback<ApiRequests.NewsSummaryResp> {
        private boolean refresh;

        public ChannelResultCallback(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        public void onResult(ApiRequests.NewsSummaryResp response, HttpError httpError) {
            NewsListCallback callback = new NewsListCallback(refresh);

            if (response != null && response.data != null) {
                Messages.NEWS_LIST newsList = new Messages.NEWS_LIST();
                newsList.data = new ArrayList();

                for (NewsInfo newsInfo : response.data) {
                    NewsSummaryInfo bean = new NewsSummaryInfo();
                    bean.newsId = newsInfo.messageId;
                    bean.newsType = newsInfo.messageType;
                    bean.parentType = NewsSummaryInfo.ParentType.CHANNEL;

                    bean.title = newsInfo.title;
                    bean.summary = newsInfo.summary;
                    bean.categoryIds = newsInfo.categoryIds;
                    bean.origin = newsInfo.origin;
                    bean.shareUrl = newsInfo.shareLink;
                    bean.publishTime = newsInfo.publishTime;
                    bean.createTime = newsInfo.createTime;
                    bean.layoutType = newsInfo.layoutType;
                    bean.srcDisplay = newsInfo.srcDisplay;
                    bean.srcLink = newsInfo.srcLink;
                    bean.tag = newsInfo.tag;

                    bean.atlasStatus = newsInfo.atlasStatus;
                    bean.atlasImageCount = newsInfo.atlasImageCount;

                    bean.newsImageInfoList = newsInfo.imageDTOList;

                    newsList.data.add(bean);
                }

                callback.onResult(newsList, httpError);
            } else {
                callback.onResult(null, httpError);
            }
        }
    }

    /**
     * Applies one page of results. Non-empty refresh results are inserted, or replace everything
     * for label 66666, and non-empty load-more results are appended. Empty results show a tip or
     * hide the last divider. Failures show a tip, a toast or a tappable footer, and every path
     * ends by stopping the refresh animation.
     */
    public class NewsListCallback implements ResultCallback<Messages.NEWS_LIST> {
        // enclosing fragment, used by the footer's click listener
        final FeedFragment owner = FeedFragment.this;
        private boolean refresh;

        public NewsListCallback(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        public void onResult(Messages.NEWS_LIST newsList, HttpError httpError) {
            // Cleared first, so a failed load-more can be retried by scrolling again or tapping
            // the footer.
            isLoading = false;
            if (newsList != null && newsList.data != null) {
                int aSize = newsList.data.size();
                if (aSize > 0) {

                    // The first data replaces the empty background set in onViewCreated.
                    if (FeedFragment.this.newsList == null || FeedFragment.this.newsList.size() == 0) {
                        RecyclerView rv = (RecyclerView)pullRefreshList.getRefreshableView();
                        rv.setBackgroundColor(ThemeManager.getInstance().backgroundColor);
                    }

                    FeedFragment.this.newsList = newsList.data;

                    if (refresh) {
                        if (TextUtils.equals(FeedFragment.this.labelId, "66666")) {
                            adapter.replaceNews(FeedFragment.this.newsList, true);
                        } else {
                            // Only a null labelId, as left by the three-argument factory, saves
                            // the refresh to the channel cache.
                            if (FeedFragment.this.labelId == null) {
                                NewsListDao.saveChannelNews(FeedFragment.this.channelId, FeedFragment.this.newsList);
                            }
                            adapter.insertNews(FeedFragment.this.newsList);
                        }

                        pageIndex = 2;
                    } else {
                        // Each appended item records the cursor it was requested with, then the
                        // cursor moves to the last item's publish time. With items published at
                        // 900, 800 and 700, the next load-more sends 700, subject to the 3-day
                        // limit.
                        for (int i=0; i<aSize; i++) {
                            NewsSummaryInfo bean = newsList.data.get(i);
                            bean.isPullUpData = true;
                            bean.refreshTime = lastLoadTime;
                        }
                        lastLoadTime = newsList.data.get(aSize - 1).publishTime;

                        pageIndex++;
                        adapter.appendNews(FeedFragment.this.newsList);
                    }
                } else { // news size == 0
                    if (refresh) {
                        showTip(getString(R.string.feed_no_more_load));
                    } else {
                        adapter.hideLastDivider();
                    }
                }
            } else {
                if (refresh) {
                    // Refresh failures show a tip. Timeouts and server errors always show one;
                    // connection and network errors show one only when the device has no network.
                    // Other errors and a null error show nothing.
                    if (httpError != null) switch (httpError) {
                        case SERVICE:
                        case TIMEOUT:
                            showTip(getString(R.string.feed_timeout_tips));
                            break;
                        case CONNECT:
                        case NETWORK:
                            if (!NetworkMonitor.isNetworkAvailable()) {
                                showTip(getString(R.string.feed_neterror_tips));
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    // A failed load-more turns the footer into a retry button, and a toast appears
                    // only for connection errors.
                    if (httpError == HttpError.CONNECT) {
                        ToastUtils.showResId(pullRefreshList.getContext(), R.string.network_error_msg, Toast.LENGTH_SHORT);
                    }

                    View footerView = adapter.getFooterView();
                    if (footerView != null) {
                        View lyt = ((ViewGroup)footerView).getChildAt(0);
                        final ImageView loadingIcon = (ImageView)lyt.findViewById(R.id.iv_loading);
                        final AnimationDrawable loadingAnimation = (AnimationDrawable) loadingIcon.getDrawable();
                        loadingAnimation.stop();
                        loadingIcon.setVisibility(View.GONE);

                        final TextView loadingText = (TextView)lyt.findViewById(R.id.tv_loading);
                        loadingText.setText("点击加载更多内容");

                        lyt.setOnClickListener(new LoadingClickListener(this, loadingIcon, loadingText, loadingAnimation));
                    }
                }
            } // news == null

            // Runs on every outcome, so the pull header always returns to rest.
            pullRefreshList.onRefreshComplete();
        }
    }
}

/*
 * Shows one video's detail page: a header with title, source and duration above a comment list,
 * plus toolbar actions for share, more, comment and back. Data comes from intent extras when
 * newsType is given. Otherwise a getVideoDetail request runs, and VideoInfoCallback fills the
 * package-visible fields and calls bindNewsInfo. bindNewsInfo builds a CommentPanel whose count
 * callbacks keep commentCount and the header counter in step, and finish returns that count to the
 * caller. Playback, pausing and back handling defer to a VideoPlayerController bound to the
 * content view.
 */
package com.teldalin.vulcan.ui.video;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalin.athena.analytics.EventTracker;
import com.teldalin.athena.bean.news.NewsSummaryInfo;
import com.teldalin.athena.http.HttpRequest;
import com.teldalin.athena.remote.RemoteApi;
import com.teldalin.athena.util.TimeUtils;
import com.teldalin.athena.util.ToastUtils;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.main.MainActivity;
import com.teldalin.vulcan.ui.main.ThemeManager;
import com.teldalin.vulcan.ui.news.view.CommentPanel;
import com.teldalin.vulcan.ui.news.view.GestureActivity;
import com.teldalin.vulcan.ui.widget.NewsLoadingLayout;
import com.teldalin.vulcan.util.StringUtils;
import com.teldalin.vulcan.util.ThemeUtils;

public class VideoDetailsActivity extends GestureActivity implements View.OnClickListener {

    private LayoutInflater inflater;
    private View           headerView;

    private TextView titleView;
    private TextView sourceView;
    private TextView timeView;
    private TextView commentCountView;

    private View commentHeaderView;
    private View emptyCommentView;

    private ListView               commentList;
    private CommentPanel           commentController;
    private LinearLayout editCommentLayout;

    // 加载中显示的按钮和文字
    NewsLoadingLayout loadingLayout;
    // 网络请求
    HttpRequest videoRequest = null;

    /**
     * Created in initViews before loadNews runs, so the lifecycle and click handlers below expect
     * it to be non-null once onCreate has finished.
     */
    VideoPlayerController playerController;

    /**
     * 垂直频道标记
     */
    private int isFineChannel;
    /**
     * 新闻/视频ID
     */
    String newsId;
    /**
     * 新闻/视频类型
     */
    String newsType;
    /**
     * 新闻/视频标题
     */
    String title;
    /**
     * 来源
     */
    String newsSource;
    /**
     * 视频标签ID
     */
    private String videoLabelId;
    /**
     * 时长
     */
    long   videoDuration;
    /**
     * 评论展示级别
     */
    private String commentLevel;
    /**
     * 评论数量
     */
    int commentCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTheme(ThemeUtils.getThemeStyle());
        setContentView(R.layout.activity_video_details);
        inflater   = LayoutInflater.from(this);
        // Inflated before initViews, because initViews looks up the header's text views and adds
        // the header to the list.
        headerView = inflater.inflate(R.layout.video_details_header, null);

        // Extras must be read first, because initViews checks videoLabelId and ends by calling
        // loadNews.
        loadIntentExtras();
        initViews();
    }

    /**
     * 加载通过启动Activity时的Intent传过来的数据
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();
        isFineChannel = intent.getIntExtra("isFineChannel", 0);
        newsId = intent.getStringExtra("newsId");
        newsType = intent.getStringExtra("newsType");
        title = intent.getStringExtra("title");
        newsSource  = intent.getStringExtra("newsSource");
        videoLabelId = intent.getStringExtra("videoLabelId");
        videoDuration = intent.getLongExtra("videoDuration", 0);
        commentLevel = intent.getStringExtra("commentLevel");
    }

    private void initViews() {
        TextView emptyView = (TextView) findViewById(R.id.tv_default);
        emptyView.setText("等你来吐槽");

        findViewById(R.id.txt_detail_tool_bar_debug).setVisibility(View.GONE);
        // headerView
        titleView = (TextView) headerView.findViewById(R.id.txt_news_item_title);
        sourceView = (TextView) headerView.findViewById(R.id.txt_news_item_source);
        timeView = (TextView) headerView.findViewById(R.id.txt_news_item_time);
        commentCountView = (TextView) headerView.findViewById(R.id.txt_news_item_comments);

        // list
        commentList = (ListView) findViewById(R.id.lv_comments);
        // Added as the list's first row so the title block scrolls with the comments; the top-bar
        // click relies on position 0 being this header.
        commentList.addHeaderView(headerView);

        findViewById(R.id.img_detail_tool_bar_back).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.img_details_more).setOnClickListener(this);
        editCommentLayout = (LinearLayout) findViewById(R.id.ll_editComment);
        editCommentLayout.setOnClickListener(this);
        findViewById(R.id.tool_top_bar).setOnClickListener(this);

        // 时间前面加上图标
        timeView.setCompoundDrawablesWithIntrinsicBounds(ThemeManager.getInstance().timeIcon, 0,
                0, 0);
        timeView.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.x15));
        loadingLayout = (NewsLoadingLayout) findViewById(R.id.loading_layout);
        // The loading view stays up until bindNewsInfo hides it or VideoInfoCallback replaces it
        // with an error.
        loadingLayout.startLoading();

        // news content
        playerController = new VideoPlayerController(this, findViewById(android.R.id.content), 0);
        // The controller uses event row 0 and restores any video another controller left active.
        // For label "66666" comments are forbidden, so startPlayback loads title and link directly
        // when both are present, and the duration is hidden.
        if ("66666".equals(videoLabelId)){
            playerController.setCommentForbidden(true);
            timeView.setVisibility(View.GONE);
        }
        loadNews();
    }

    /**
     * 查询视频数据
     */
    final void loadNews() {
        // A non-empty newsType means the caller passed full details in the extras, so no request
        // is made. Otherwise VideoInfoCallback fills the fields, sets newsType to "VIDEO" and
        // calls bindNewsInfo itself.
        if (!TextUtils.isEmpty(newsType)) {
            bindNewsInfo();
        } else {
            videoRequest = RemoteApi.getVideoDetail(newsId, new VideoInfoCallback(this));
        }
    }

    /**
     * Reached directly from loadNews or from VideoInfoCallback once the fields are filled; each
     * call builds a fresh CommentPanel through setupComments.
     */
    final void bindNewsInfo() {

        titleView.setText(title);
        sourceView.setText(newsSource);
        timeView.setText(TimeUtils.formatDuration(videoDuration));
        loadingLayout.hideLoading();
        setupComments();
    }

    /**
     * 设置评论数据
     */
    private void setupComments() {
        // A null commentLevel leaves comments enabled. Otherwise valueOf must match a CommentLevel
        // constant name exactly or it throws IllegalArgumentException, and only FORBID disables
        // commenting.
        boolean commentDisabled = commentLevel != null && NewsSummaryInfo.CommentLevel.valueOf(commentLevel) == NewsSummaryInfo.CommentLevel.FORBID;
        setCommentEditVisible(commentDisabled);

        // Kept in fields so applyTheme can recolour them later; they stay null until this point,
        // which applyTheme checks.
        commentHeaderView = inflater.inflate(R.layout.comment_item_header, null);
        emptyCommentView = inflater.inflate(R.layout.detail_comment_none, null);
        commentController = new CommentPanel(this, commentDisabled, newsId, newsType, commentHeaderView, emptyCommentView);
        commentController.bindListView(commentList, false);
        // All three callbacks store the new count, which finish returns to the caller. Only
        // onCommentCountChanged also shows the send-success toast and logs event 2008.
        commentController.setCountListener(new CommentPanel.CommentCountListener() {
                @Override
                public void onLoadStateChanged(boolean visible, int header, int count) {
                    commentCount = count;
                    setCommentEditVisible(visible);
                    updateCommentCount(count);
                }

                @Override
                public void onCommentCountChanged(int count) {
                    updateCommentCount(count);
                    commentCount = count;
                    ToastUtils.showResId(VideoDetailsActivity.this, R.string.send_comment_success,
                            0);
                    EventTracker.onEventId(2008);
                }

                @Override
                public void onCommentCountDecreased(int count) {
                    commentCount = count;
                    updateCommentCount(count);
                }
            });
        // Loading starts only after the count listener is registered, so the first result already
        // updates the counter and the edit bar.
        commentController.loadMoreComments();
    }

    /**
     * 修改评论全局按钮数字
     *
     * @param count 数字
     */
    private void updateCommentCount(int count) {
        // The counter is always made visible. A count of 0 leaves it blank, while a positive count
        // is shown as formatted by StringUtils.formatReadCount.
        commentCountView.setVisibility(View.VISIBLE);
        String countText;
        if (count > 0) {
            countText = StringUtils.formatReadCount(count, false);
            commentCountView.setText(countText);
        } else {
            commentCountView.setText("");
        }
    }

    /**
     * 更新评论全局按钮状态
     *
     * @param disabled 是否禁用评论
     */
    private void setCommentEditVisible(boolean disabled) {
        if (disabled) {
            editCommentLayout.setVisibility(View.GONE);
        } else {
            editCommentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置主题
     */
    final void applyTheme() {
        // Reads every colour and icon from the ThemeManager singleton, so it must run after the
        // theme there has changed; ThemeRefreshPopup calls it.
        ThemeManager tm = ThemeManager.getInstance();
        findViewById(R.id.parent).setBackgroundColor(tm.pageBackgroundColor);

        titleView.setTextColor(tm.titleTextColor);
        sourceView.setTextColor(tm.subTextColor);
        timeView.setTextColor(tm.subTextColor);
        timeView.setCompoundDrawablesWithIntrinsicBounds(tm.timeIcon, 0, 0, 0);
        commentCountView.setTextColor(tm.subTextColor);
        commentCountView.setCompoundDrawablesWithIntrinsicBounds(tm.commentIcon, 0, 0, 0);

        findViewById(R.id.tool_top_bar).setBackgroundColor(tm.toolBarBackgroundColor);
        findViewById(R.id.top_page_divider).setBackgroundResource(tm.dividerDrawable);
        ((ImageView) findViewById(R.id.img_detail_tool_bar_back)).setImageResource(tm.backIcon);
        ((ImageView) findViewById(R.id.img_details_more)).setImageResource(tm.moreIcon);

        findViewById(R.id.ll_detail_too_bar).setBackgroundColor(tm.bottomBarBackgroundColor);
        findViewById(R.id.bottom_page_divider).setBackgroundResource(tm.dividerDrawable);
        ((TextView) findViewById(R.id.txt_detail_tool_bar_debug)).setTextColor(tm.debugTextColor);

        // comment
        if (commentHeaderView != null) {
            // These views and the comment panel exist only after bindNewsInfo has run, so the null
            // checks let a theme toggle during loading skip them.
            commentHeaderView.setBackgroundColor(tm.commentHeaderBackgroundColor);
            commentHeaderView.findViewById(R.id.header_top_divider)
                    .setBackgroundColor(tm.dividerColor);
            commentHeaderView.findViewById(R.id.header_bottom_divider).setBackgroundColor(
                tm.dividerColor);
            ((TextView) commentHeaderView.findViewById(R.id.tv_comment)).setTextColor(
                tm.commentTextColor);
        }
        if (emptyCommentView != null) {
            ((ImageView) emptyCommentView.findViewById(R.id.img_detail_comment_empty)).setImageResource(
                tm.emptyCommentIcon);
        }
        if (commentController != null) {
            commentController.applyTheme();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseIfActive acts only when this page's controller currently owns the shared player.
        playerController.pauseIfActive();
    }

    @Override
    public void onBackPressed() {
        // isFullscreen also tries to leave fullscreen when this controller owns the player, so a
        // back press that leaves fullscreen does not close the page.
        if (!playerController.isFullscreen()) {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Releases the shared player, or hands it back to the recorded active controller if that
        // one shows the same video, before the page goes.
        playerController.releaseIfActive();
        // With backMainUI set, MainActivity is started and no result is set; otherwise the caller
        // receives commentCount with RESULT_OK.
        if (getIntent().getBooleanExtra("backMainUI", false)) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            Intent result = new Intent();
            // 将评论数返回到前一页面
            result.putExtra("commentCount", commentCount);
            setResult(Activity.RESULT_OK, result);
        }
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tool_top_bar:
                commentList.setSelection(0);
                break;
            // 弹出分享对话框
            case R.id.btn_share:
                EventTracker.onEventId(2007);
                playerController.showPopup(2, null);
                break;
            // 弹出写评论对话框
            case R.id.ll_editComment:
                // An IllegalStateException from the editor is caught and printed so the click does
                // not end the page; the panel stays null until bindNewsInfo.
                try {
                    if (commentController != null) {
                        commentController.showCommentEditor();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                break;
            // 退出
            case R.id.img_detail_tool_bar_back:
                finish();
                break;
            // 弹出更多按钮页面
            case R.id.img_details_more:
                // The more menu is offered only once playerController.newsInfo is set, which
                // VideoInfoCallback does after a successful fetch.
                if (playerController.newsInfo != null) {
                    EventTracker.onEventId(2006);
                    playerController.showPopup(7, new ThemeRefreshPopup(this));
                }
                break;
        }
    }

    @Override
    public void onBackGesture() {
        // The back gesture is ignored while this controller owns the player and it reports
        // seeking, so dragging over the video does not close the page.
        if (!playerController.isPlayerActive()) {
            super.onBackGesture();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the detail request if VideoInfoCallback has not yet cleared it.
        if (videoRequest != null) {
            videoRequest.cancel();
        }
        super.onDestroy();
    }
}

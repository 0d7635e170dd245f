/*
 * Image gallery screen for one news item. onCreate reads the launch intent, binds views and starts
 * loading. The detail comes from NewsDetailDao when cached, and then bindDetails fills the title,
 * caption and ViewPager right away; otherwise it is requested over the network with
 * AtlasDetailsCallback. Network calls are stored in requests by fixed slot, so a newer call can
 * replace an older one and onDestroy can cancel them all. Commenting, collecting, sharing and
 * image saving start from toolbar clicks and dialogs whose callback objects are constructed with
 * this activity.
 */
package com.teldalin.vulcan.ui.news.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalin.athena.analytics.EventTracker;
import com.teldalin.athena.bean.news.AtlasDetailsInfo;
import com.teldalin.athena.bean.news.AtlasItemDTOCollectionInfo;
import com.teldalin.athena.bean.news.AtlasRelevantDTOCollectionInfo;
import com.teldalin.athena.bean.news.CommentInfo;
import com.teldalin.athena.bean.news.CommentItem;
import com.teldalin.athena.bean.news.CommentParam;
import com.teldalin.athena.bean.news.LayoutInfo;
import com.teldalin.athena.bean.news.NewsCollectReqInfo;
import com.teldalin.athena.bean.news.NewsSummaryInfo;
import com.teldalin.athena.bean.user.UserInfo;
import com.teldalin.athena.config.ConfigState;
import com.teldalin.athena.http.HttpRequest;
import com.teldalin.athena.remote.NetworkMonitor;
import com.teldalin.athena.remote.RemoteApi;
import com.teldalin.athena.util.ToastUtils;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.app.UserSession;
import com.teldalin.vulcan.db.NewsCollectDao;
import com.teldalin.vulcan.db.NewsDetailDao;
import com.teldalin.vulcan.ui.BaseActivity;
import com.teldalin.vulcan.ui.main.MainActivity;
import com.teldalin.vulcan.ui.widget.Danmu.DanmuAnimConfig;
import com.teldalin.vulcan.ui.widget.NewsLoadingLayout;
import com.teldalin.vulcan.util.AppState;
import com.teldalin.vulcan.util.ShareHelper;
import com.teldalin.vulcan.util.StringUtils;
import com.teldalin.vulcan.util.ThemeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图集浏览
 */
public class AtlasActivity extends BaseActivity implements View.OnClickListener {

    static class ViewHolder {

        SimpleDraweeView image;
        TextView title;

    }

    String parentId;
    String parentType;
    String newsId;
    String newsType;
    String sourceType;
    String categoryIds;
    String tag;
    private String commentLevel;
    String title;
    private String summary;
    String description;
    TextView titleText;
    TextView detailsText;

    View emptyView;

    /**
     * Read from the atlasLevel extra, default 0. Only the value 1 makes finish return commentCount
     * to the caller.
     */
    int atlasLevel;
    ScrollView detailsScroll;
    RelativeLayout pagerBar;
    private ViewPager pager;
    GridView relatedGrid;
    LayoutInflater inflater;
    AtlasDetailsInfo details;
    ArrayList<CommentItem> comments;
    /**
     * Trimmed texts this screen has already submitted. postComment creates the list on first use
     * and uses it to reject exact repeats.
     */
    List<String> postedComments;
    private CommentParam commentParam;
    CommentInfo commentInfo;
    private boolean collectedIntent;
    /**
     * Starts from the local NewsCollectDao record, merged with the intent's isCollected flag in
     * readIntent, and is passed to ShareDialog.
     */
    boolean collected = false;
    List<AtlasItemDTOCollectionInfo> items;
    List<AtlasRelevantDTOCollectionInfo> relevantList;
    private boolean stopped;
    private CommentDialogFragment commentDialog;
    private ShareDialog shareDialog;
    private DanmuAnimConfig danmuManager;
    private GestureDetector gestureDetector;
    private RelativeLayout parentLayout;
    NewsLoadingLayout loadingLayout;
    int currentIndex;
    /**
     * Epoch millis of the last comment that got past the empty and Chinese-character checks.
     * Because it starts at 0, the first attempt is never throttled.
     */
    private long lastCommentTime = 0;
    Boolean pendingScroll = false;
    /**
     * Fraction used by ScrollAlphaListener to fade the caption: 0 keeps alpha 1, 0.5 gives 0.5 and
     * 1 gives 0.
     */
    float scrollProgress;
    /**
     * Slots by fixed index, as written in this class: 0 detail, 1 comments, 3 comment submit, 4
     * collect, 5 uncollect and 7 collect status. Slots 2 and 6 are not written here.
     */
    HttpRequest requests[] = new HttpRequest[8];
    boolean hasPendingLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be set before setContentView so the inflated layout picks it up.
        setTheme(ThemeUtils.getThemeStyle());

        setContentView(R.layout.activity_atlas);

        inflater = LayoutInflater.from(this);

        // Must run before bindViews: initComments and loadDetails read newsId, newsType and the
        // parent fields set here.
        readIntent();

        bindViews();

        // Runs after bindViews because it uses pager and saveButton, which are only assigned
        // there.
        setListeners();

    }

    private void readIntent() {
        Intent intent = getIntent();

        parentType = intent.getStringExtra("parentType");
        parentId = intent.getStringExtra("parentId");
        newsType = intent.getStringExtra("newsType");
        newsId = intent.getStringExtra("newsId");
        categoryIds = intent.getStringExtra("categoryIds");
        tag = intent.getStringExtra("tag");
        title = intent.getStringExtra("title");
        summary = intent.getStringExtra("summary");
        sourceType = intent.getStringExtra("sourceType");
        commentLevel = intent.getStringExtra("commentLevel");
        collectedIntent = intent.getBooleanExtra("isCollected", false);
        atlasLevel = intent.getIntExtra("atlasLevel", 0);
        // If the intent says the item is collected but the local record does not, the local record
        // is added so both agree. If the local record says collected, that stays true whatever the
        // intent says.
        collected =  NewsCollectDao.isCollected(ConfigState.baseUrl, newsId);
        if (collectedIntent && !collected) {
            collected = true;
            NewsCollectDao.addCollect(ConfigState.baseUrl, newsId);
        }
    }

    private void bindViews() {

        pager = (ViewPager) findViewById(R.id.pager_image);
        pagerBar = (RelativeLayout) findViewById(R.id.rl_atlas_pager_bar);
        saveButton = (ImageView) findViewById(R.id.iv_atlas_save);
        detailsScroll = (ScrollView) findViewById(R.id.scroll_pic_details);
        detailsText = (TextView) findViewById(R.id.tv_pic_details);
        titleText = (TextView) findViewById(R.id.tv_atlas_title);
        parentLayout = (RelativeLayout) findViewById(R.id.rl_parent_layout);

        loadingLayout =
                (NewsLoadingLayout) findViewById(R.id.image_loading);

        // Must precede loadDetails, since a cache hit calls requestComments, which needs
        // commentParam, and the gesture detector must exist before the first touch reaches
        // dispatchTouchEvent.
        initComments();

        loadDetails();

    }

    private void initComments() {
        commentParam = new CommentParam(newsId, newsType, 20);
        comments = new ArrayList<CommentItem>();
        commentInfo = new CommentInfo();
        commentInfo.messageId = newsId;
        commentInfo.messageType = newsType;
        // Sized to the full screen in pixels.
        danmuManager =
                new DanmuAnimConfig(
                    getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels);

        gestureDetector = new GestureDetector(this, new ScrollAlphaListener());
    }

    private class ScrollAlphaListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(
                MotionEvent e1, MotionEvent e2, float distanceX,
                float distanceY) {
            detailsScroll.setAlpha(
                interpolate(
                    scrollProgress,
                    1f,
                    0));
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    private void requestAtlasById() {
        // Fetches only the collect status, into slot 7, with FavoriteResultCallback.
        requests[7] = RemoteApi.getCollectStatus(
            newsId,
            new FavoriteResultCallback(this));
    }

    final void loadDetails() {

        loadingLayout.startLoading();

        // On a cache hit, comments are requested and the views are bound right away. On a miss,
        // only the collect status and the detail are requested here, and the comments request is
        // not made on this path.
        details = NewsDetailDao.getAtlasDetail(newsId);

        if (null == details){
            requestAtlasById();
            requests[0] = RemoteApi.getAtlasDetail(
                    newsId, newsType, parentId, parentType, categoryIds,
                    new AtlasDetailsCallback(this));

            // Clears any click handler on the loading logo while the fetch is pending.
            loadingLayout.
                  findViewById(R.id.img_detail_loading_logo).
                    setOnClickListener(null);

        } else {
            requestComments();

            bindDetails();
        }

    }

    final void bindDetails(){

        items = details.atlasItemDTOCollection;
        relevantList = details.atlasRelevantDTOCollection;

        // Removes in place and steps i back so the element that shifted into slot i is checked
        // too. For [A blank, B blank, C], A goes at i=0, i returns to 0, B goes, and C stays.
        if(null != relevantList){
            for(int i = 0; i < relevantList.size(); i++){
                AtlasRelevantDTOCollectionInfo inf = relevantList.get(i);
                if(TextUtils.isEmpty(inf.title)
                        && TextUtils.isEmpty(inf.summary)) {
                    relevantList.remove(i);
                    --i;
                }
            }
        }

        // Requires items to be non-null and non-empty, since the first item's description is
        // always read. For intent title "T", summary "S" and first description "D", the caption is
        // "S。D" and the title stays "T". With no title, the summary becomes the title and the
        // caption is just "D".
        if(!TextUtils.isEmpty(title)) {
            if(TextUtils.isEmpty(summary)){
                description = items.get(0).description;
            } else if(TextUtils.isEmpty(items.get(0).description)){
                description = summary;
            } else {
                description = summary + "。" + items.get(0).description;
            }
        } else if(!TextUtils.isEmpty(summary)){
            title = summary;
            description = items.get(0).description;
        } else {
            title = "";
            description = items.get(0).description;
        }

        // The counter always starts on page one; for six images and title "T" it reads "1/6  T".
        titleText.setText(
                "1/" + items.size() + "  " + toHalfWidth(title));
        detailsText.setText(toHalfWidth(description));

        setupPager();

        // The loading overlay is hidden only after the pager has its adapter.
        loadingLayout.hideLoading();

    }

    final void requestComments(){
        requests[1] = RemoteApi.getComments(
                commentParam, new CommentsCallback(this));
    }

    private void setupPager() {
        AtlasPagerAdapter adapter = new AtlasPagerAdapter(this);
        pager.setAdapter(adapter);
    }

    final void fadeIn(
            float start, float end,
            final View view, final int newVisibility) {
        // newVisibility is not applied here; it is handed to FadeAnimationListener together with
        // the view.
        AlphaAnimation growAnim = new AlphaAnimation(start, end);
        growAnim.setDuration(500);
        view.startAnimation(growAnim);
        growAnim.setAnimationListener(
                new FadeAnimationListener(this, newVisibility, view));
    }

    final void slideIn(
            float start, float end,
            final View view, final int newVisibility) {
        // Moves vertically only, with start and end as fractions of the view's own height. For
        // example, 1 to 0 slides the view up from one full height below its place.
        TranslateAnimation slide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, start, Animation.RELATIVE_TO_SELF, end);
        slide.setDuration(200);
        view.startAnimation(slide);
        slide.setAnimationListener(new VisibilityAnimationListener(this, view, newVisibility));
    }

    final void setupRelated() {
        RelevantAdapter aa = new RelevantAdapter(this);
        relatedGrid.setOnItemClickListener(new RelevantItemClickListener(this));
        relatedGrid.setAdapter(aa);
    }

    private ImageView saveButton;

    private void setListeners() {

        pager.addOnPageChangeListener(
                new PageChangeListener2(this));

        saveButton.setOnClickListener(this);

        findViewById(R.id.img_detail_tool_bar_back).setOnClickListener(this);
        findViewById(R.id.img_details_more).setOnClickListener(this);
        findViewById(R.id.ll_editComment).setOnClickListener(this);

    }

    /**
     * Linear blend b + (c − b) × fraction, boxed as Float. With b=1, c=0 and fraction 0.25, the
     * result is 0.75.
     */
    public Float interpolate(float fraction, Number b, Number c) {
        return b.floatValue()
                + (c.floatValue() - b.floatValue()) * fraction;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_atlas_save:
            saveImage();
            break;
        case R.id.img_relevant_atlas_back:
            onBackPressed();
            break;
        case R.id.ll_editComment:
            // Comment and menu actions wait until a detail with an item list is loaded.
            if(details != null && details.atlasItemDTOCollection != null  ) {
                try {
                    // FragmentManager throws IllegalStateException when a fragment transaction is
                    // committed after state is saved. This catch keeps that from crashing the
                    // screen.
                    showCommentDialog();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            break;
        case R.id.img_detail_tool_bar_back:
            finish();
            break;
        case R.id.img_details_more:
            if(details != null && details.atlasItemDTOCollection != null  ) {
                EventTracker.onEventId(
                        2001, new Object[0]);
                showMoreDialog(5);
            }
            break;

        default:
            break;
        }
    }

    private void saveImage() {
        if (items == null) {
            return;
        }
        // Looks up the URL for the page the pager currently shows, using the pager index as the
        // items index.
        final String url =
                items.get(pager.getCurrentItem()).image;

        // Builds an image request from the URL, fetches the encoded image through the pipeline and
        // subscribes ImageSaveSubscriber on the caller's thread. The result arrives asynchronously.
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline()
            .fetchEncodedImage(
                com.facebook.imagepipeline.request.ImageRequest.fromUri(url),
                null)
            .subscribe(
                new ImageSaveSubscriber(this, url),
                com.facebook.common.executors.CallerThreadExecutor.getInstance());
    }

    final void showImageSaveResponse(boolean success) {
        // Posting through runOnUiThread lets callers on background threads use this.
        runOnUiThread(
            new SaveResultToast(this, success));
    }

    public void showCommentDialog() {
        // Showing a DialogFragment after onStop would commit after state is saved, so nothing is
        // shown while stopped.
        if (stopped)
            return;
        commentDialog = new CommentDialogFragment();
        commentDialog.setCancelable(true);
        commentDialog.setListener(new AtlasShareCallback(this));
        commentDialog.show(getFragmentManager(), "CommentEdit");
    }

    final void postComment(String commentText) {

        if (!NetworkMonitor.isNetworkAvailable()) {
            ToastUtils.showResId(
                this, R.string.network_error_msg, Toast.LENGTH_LONG);
            return;
        }

        // Throttle: after a post at 10000 ms, an attempt at 13000 ms fails because 10000 + 5000 >
        // 13000; an attempt at 15000 ms passes.
        long postTime = System.currentTimeMillis();
        if (lastCommentTime + 5 * 1000 > postTime) {
            ToastUtils.show(
                this, "评论失败？做5秒深呼吸再试试", Toast.LENGTH_SHORT);
            return;
        }

        if (TextUtils.isEmpty(commentText)) {
            ToastUtils.show(
                this, "啊嘞？空白评论会引发黑洞！", Toast.LENGTH_SHORT);
            return;
        }

        if (!StringUtils.hasMinChineseChars(commentText)) {
            ToastUtils.show(this, "至少3个中文字哦", Toast.LENGTH_SHORT);
            return;
        }

        // The timestamp is stamped before the trim and duplicate checks. A whitespace-padded empty
        // or repeated text that fails below still starts a new 5-second wait.
        lastCommentTime = postTime;
        commentText = commentText.trim();
        if (commentText.length() <= 0) {
            ToastUtils.show(
                this, "啊嘞？空白评论会引发黑洞！", Toast.LENGTH_SHORT);
            return;
        }

        // The comparison is exact and made after trimming. The text is recorded before any server
        // reply, so a failed submit still blocks reposting the same text.
        if (postedComments != null) {
            for (int i = 0; i < postedComments.size(); ++i) {
                if (commentText.equals(postedComments.get(i))) {
                    ToastUtils.show(
                        this, "评论内容重复！麻麻说好话不说二遍~", Toast.LENGTH_SHORT);
                    return;
                }
            }
        } else {
            postedComments = new ArrayList<String>();
        }

        CommentItem comment = new CommentItem();
        UserInfo user = UserSession.getUser();
        if(null != user) {
            int nickNameLength = user.nickName.length();
            // A mobile user whose 11-character nickname matches 1 followed by ten digits is shown
            // masked: "10000000000" becomes "100******000". Other nicknames are used unchanged.
            boolean isPhone =
                    (user.userType == UserInfo.UserType.MOBILE
                            && user.nickName.length() == 11
                            && user.nickName.matches("1\\d{10}"));
            commentInfo.nickName = (isPhone
                    ? (user.nickName.substring(0, 3)
                    + "******" + user.nickName.substring(
                    nickNameLength - 3, nickNameLength))
                    : user.nickName);
            commentInfo.portrait = user.portrait;
            comment.userId = user.uId;
        }
        comment.nickName = commentInfo.nickName;
        comment.portrait = commentInfo.portrait;
        comment.content = commentText;
        comment.createTime = lastCommentTime;
        // The local copy is marked as a new, unliked comment so it can be shown before the server
        // responds.
        comment.engine = "DYNAMIC";
        comment.likeStatus = 0;
        commentInfo.content = commentText;

        // Any earlier submit still held in slot 3 is cancelled, so only the latest one is tracked.
        if(requests[3] != null){
            requests[3].cancel();
            requests[3] = null;
        }
        postedComments.add(commentText);
        requests[3] = RemoteApi.submitComment(
                commentInfo, new SendCommentCallback(this, comment, user));

        if (commentDialog != null) {
            commentDialog.dismissAllowingStateLoss();
            commentDialog = null;
        }

        // Updated right away rather than on the submit result: the comment goes to the head of the
        // local list and the count rises by one.
        comments.add(0, comment);
        ++commentCount;
    }

    private void showMoreDialog(int anim) {
        // ShareDialog gets the current collected state along with the animation value.
        shareDialog = new ShareDialog(this, anim, collected);
        shareDialog.setListener(new AtlasMenuCallback(this));
        shareDialog.show();
    }

    final void collectNews() {
        if (null != details) {
            NewsCollectReqInfo info = new NewsCollectReqInfo();
            info.layoutType = LayoutInfo.LayoutType.BIG;
            // Enum valueOf throws IllegalArgumentException for a name that is not a constant, and
            // NullPointerException for null. The intent's newsType and parentType must therefore
            // be valid names.
            info.newsType =
                    NewsSummaryInfo.NewsType.valueOf(newsType);
            info.newsId = newsId;
            info.parentType =
                    NewsSummaryInfo.ParentType.valueOf(parentType);
            info.parentId = parentId;
            info.newsEngineType =
                    sourceType == null ? "HOT" : sourceType;

            // Chooses collect or uncollect from the current flag. The flag itself is not changed
            // here.
            if (!collected)
                requests[4] =
                        RemoteApi.collectNews(info, new CollectCallback(this));
            else
                requests[5] =
                        RemoteApi.uncollectNews(
                                info,new UncollectCallback(this));
        }

    }

    /**
     * Counts comments posted from this screen; finish reports it when atlasLevel is 1.
     */
    int commentCount;

    public void share(int shareTo) {
        // Does nothing until a detail with a non-empty share link has loaded.
        if (details == null || TextUtils.isEmpty(details.shareLink)) {
            return;
        }

        runOnUiThread(new ShareRunnable2(this, shareTo));
    }

    @Override
    protected void onStart() {
        // stopped is cleared in onStart and set in onStop, so showCommentDialog can check whether
        // the screen is visible.
        stopped = false;
        super.onStart();
    }

    @Override
    protected void onStop() {
        stopped = true;
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(null != pager && null != items) {
            if (pager.getCurrentItem() != items.size()
                    && AppState.loading && !pendingScroll) {
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // Cancels every request still held in any slot before the activity is torn down.
        for (HttpRequest r : requests) {
            if (r != null) {
                r.cancel();
            }
        }

        ShareHelper.cancelAllRequests();

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(
        int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK result, whatever the request code, runs collectNews.
        if (resultCode == RESULT_OK) {
            collectNews();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        if (atlasLevel == 1) {
            // -1 is Activity.RESULT_OK.
            setResult(-1, new Intent().putExtra("commentCount", commentCount));
        }

        // When launched with backMainUI, MainActivity is started before this screen closes.
        if(getIntent().getBooleanExtra("backMainUI", false)) {
            startActivity(new Intent(AtlasActivity.this, MainActivity.class));
        }
        super.finish();
        // overridePendingTransition must follow finish directly to replace the exit animation.
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch passes through the gesture detector first without being consumed. Lifting
        // the finger restores full caption opacity after a scroll fade.
        gestureDetector.onTouchEvent(event);
        if(event.getAction() == MotionEvent.ACTION_UP){
            detailsScroll.setAlpha(1f);
        }
        return super.dispatchTouchEvent(event);
    }

    public String toHalfWidth(String s) {

        if(null == s) {
            return "";
        }

        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            // Maps the ideographic space U+3000 to an ASCII space.
            if (chars[i] == '\u3000') {
                chars[i] = ' ';
            } else if (chars[i] > '\uFF00' && chars[i] < '\uFF5F') {
                chars[i] -= 65248;
            }

        }
        return new String(chars);
    }

}

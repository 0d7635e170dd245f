/*
 * Shows and posts comments for the item whose newsId and newsType arrive in the launch intent.
 * onCreate wires a pull-to-load list and an input panel with a soft keyboard and an emoticon
 * pager, then issues the first load. Later loads page from the last item in the adapter.
 * submitComment throttles and de-duplicates each send, then inserts the new comment at the top
 * without waiting for the reply. Listener classes constructed with this activity share its fields,
 * such as the keyboard height and emoticon flag. On back, up to ten items and the count of
 * comments posted here go back to the caller as the result.
 */
package com.teldalin.vulcan.ui.news.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.app.VulcanApplication;
import com.teldalin.vulcan.bean.news.CommentInfo;
import com.teldalin.vulcan.bean.news.CommentItem;
import com.teldalin.vulcan.bean.news.CommentParam;
import com.teldalin.vulcan.bean.user.UserInfo;
import com.teldalin.vulcan.config.AppConfig;
import com.teldalin.vulcan.config.AppPreferences;
import com.teldalin.vulcan.data.UserStore;
import com.teldalin.vulcan.remote.RemoteService;
import com.teldalin.vulcan.remote.RequestHandle;
import com.teldalin.vulcan.stats.EventLogger;
import com.teldalin.vulcan.ui.news.adapter.CommentAdapter;
import com.teldalin.vulcan.ui.widget.CirclePageIndicator;
import com.teldalin.vulcan.ui.widget.NewsLoadingLayout;
import com.teldalin.vulcan.util.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends GestureBaseActivity {

    /**
     * Reloaded in onResume only while null or a guest, so signing in while away takes effect on
     * return.
     */
    UserInfo user;
    /**
     * Texts posted during this activity's life; created on the first post and checked for exact
     * repeats.
     */
    List<String> commentHistory;

    CommentInfo commentInfo;
    private CommentParam commentParam;

    NewsLoadingLayout loadingLayout;
    CommentViews views;

    /**
     * Slot 0 is the comment load and slot 1 the comment post; onDestroy cancels every slot that is
     * set.
     */
    RequestHandle[] requestHandles = new RequestHandle[3];
    /**
     * Time in ms of the last send that passed the throttle and blank checks; 0 lets the first send
     * through the five-second check.
     */
    private long lastCommentTime = 0;
    CommentAdapter commentAdapter = null;

    /**
     * Incremented once per locally inserted comment and returned to the caller in onBackPressed.
     */
    int commentCount = 0;
    /**
     * Loaded from preferences in onCreate; 0 means none stored, leaving the emoticon indicator at
     * its layout height.
     */
    int keyboardHeight = 0;
    /**
     * True while the emoticon panel is toggled on; resetInputPanel clears it and restores the
     * button icon.
     */
    boolean emoticonShown = false;
    int keyboardOffset = 0;
    View.OnTouchListener listTouchListener = new ListTouchListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comment);

        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText("评论");
        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));

        // 初始化刷新列表
        PullToRefreshListView pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.comment_list);
        // Loading more happens from the bottom, matching loadComments, which takes its cursor from
        // the last item in the list.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ListView commentListView = pullToRefreshListView.getRefreshableView();
        commentAdapter = new CommentAdapter(this);
        commentListView.setAdapter(commentAdapter);

        // 初始化数据加载提示View
        LayoutInflater inflater = LayoutInflater.from(this);
        loadingLayout = (NewsLoadingLayout) inflater.inflate(R.layout.news_loading_layout, null);
        // The loading layout shows whenever the adapter has no items.
        commentListView.setEmptyView(loadingLayout);
        pullToRefreshListView.setOnRefreshListener(new RefreshListener(this, pullToRefreshListView));

        views = new CommentViews();

        // 初始化输入面板
        views.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        views.commentEdit = (EditText) findViewById(R.id.comment_edit);
        views.pageIndicator = (CirclePageIndicator) findViewById(R.id.page_indicator);
        views.emoticonPager = (ViewPager) findViewById(R.id.pager_emoticon);
        views.emoticonButton = (ImageView) findViewById(R.id.emoticon);

        views.emoticonButton.setOnClickListener(new EmoticonClickListener(this));

        final View sendView = findViewById(R.id.comment_send);
        // Send starts disabled; the text watcher set up below is given this view.
        sendView.setEnabled(false);

        views.commentEdit.setOnTouchListener(new CommentTouchListener(this));

        keyboardHeight = AppPreferences.getKeyboardHeight(this);
        if (keyboardHeight > 0) {
            // With a stored height, the indicator is sized to that height minus the y644
            // dimension.
            views.pageIndicator.getLayoutParams().height = (keyboardHeight - (int) getResources().getDimension(R.dimen.y644));
        }

        View decorView = getWindow().getDecorView();
        views.commentEdit.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, decorView));

        // 监听按键和输入变化
        views.commentEdit.setOnKeyListener(new EnterKeyListener(this));
        views.commentEdit.addTextChangedListener(new CommentTextWatcher(this, sendView));

        // 初始化emoji键盘
        String[][][] emoticons = {
                {{" o(*\u2267\u25bd\u2266)\u30c4 ", " (\u25cf\u03c9\u25cf) "},
                        {" \u272a\u03c9\u272a ", " (=\u02c7\u03c9\u02c7=) "},
                        {" (*\uff3e-\u309c)v ", " (\u2035o\u2032)\u51f8 "},
                        {" (\u256f\uffe3\u0414\uffe3)\u256f\u2558\u2550\u255b "},
                        {" (\u256c\uffe3\u76bf\uffe3) ", " (\u0ca0 .\u032b.\u032b \u0ca0) "},
                        {" o(\ufe36\ufe3f\ufe36)o ", " (\u3112o\u3112) "},
                        {" \u0ca5_\u0ca5 ", " ( \u00b4\u2022\ufe35\u2022` ) "},
                        {" \u30fd(\u2022\u0300\u03c9\u2022\u0301 )\u309d ", " \u0e51\u4e5b\u0c6a\u4e5b\u0e51 "}},

                {{" ( \u00b4\u0414`)y\u2501\uff65~~ "}, {" \u03b5=\u03b5=\u250c(;\uffe3\u25c7\uffe3)\u2518 "},
                        {" \u03a3( \u00b0 \u25b3 \u00b0|||)\ufe34 "}, {" \ub208_\ub208\u2606 ", " (\uff1b\uffe3\u30a7\uffe3) "},
                        {" (:3[\u2593\u2593] ", " (*\uff9f\uff6a\uff9f*) "},
                        {" (\uffe3(\u25cf\u25cf)\uffe3) ", " ,,\u053e\u2038\u053e,, "},
                        {" \u301c(\uffe3\u25b3\uffe3\u301c) ", " \u3000\u4e5b \u0437\u4e5b  "},
                        {" ( `)3\u2032)\u2583\u2585\u2586\u2587\u2589  "}},
                {{" (\u0e05\u00b4\u03c9`\u0e05) ", " \u0b87w\u0b87 "},
                        {" (\uff61\uff65\u02c7\u2286\u02c7\uff65\uff61) ", " (\u2192_\u2192) "},
                        {" \u51f8(\ufe36\ufe3f\ufe36)\u51f8 "}, {" (\u2299_\u2299?) ", " (\uffe3\u03b5(#\uffe3) "},
                        {" (\u0e51\u2022\u0301 \u2083 \u2022\u0300\u0e51) ", " \u0669(\u0e51> \u2083<)\u06f6 "},
                        {" (//\u25bd//) ", " (\uff61\uff89\u03c9\uff3c\uff61)\uff9f "},
                        {" \u30fd(\u2200\u309c )\u4eba( \u309c\u2200)\u30ce "},
                        {" \u256e(\u0e51\u2022\u0301 \u2083\u2022\u0300\u0e51)\u256d ", " (\u0e51>m<\u0e51) "}}
        };
        // The emoticon array has three top-level groups, each a list of rows holding one or two
        // strings; the adapter and the page indicator are bound to the same pager.
        views.emoticonPager.setAdapter(new EmoticonAdapter(this, emoticons, inflater));
        views.pageIndicator.setViewPager(views.emoticonPager);
        sendView.setOnClickListener(new SendClickListener(this));

        commentAdapter.setItemClickListener(new ItemClickListener(this));
        commentListView.setOnTouchListener(listTouchListener);

        commentInfo = new CommentInfo();
        // Both ids come from the launch intent; if absent they are stored null and passed on as
        // such into CommentParam and every post.
        commentInfo.messageId = getIntent().getStringExtra("newsId");
        commentInfo.messageType = getIntent().getStringExtra("newsType");
        // This CommentParam is reused for every load; loadComments overwrites its cursor fields in
        // place.
        commentParam = new CommentParam(commentInfo.messageId, commentInfo.messageType, 20);
        // The first load runs with the adapter empty, so no cursor is set yet.
        loadComments(pullToRefreshListView, commentAdapter);
        pullToRefreshListView.k();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (user == null || user.userType == UserInfo.UserType.GUEST) {
            user = UserStore.getUserInfo(AppConfig.userId);
            int length = user.nickName.length();
            // Mobile-type names are masked to their first and last three characters, e.g. an
            // 11-character abcdefghijk becomes abc******ijk; other types keep the full name.
            commentInfo.nickName = user.userType == UserInfo.UserType.MOBILE ? user.nickName.substring(0, 3) + "******" + user.nickName.substring(length - 3, length) : user.nickName;
            commentInfo.portrait = user.portrait;
        }
    }

    private void submitComment(CommentAdapter commentAdapter, CommentViews views) {
        if (!CommonUtils.isNetworkAvailable(this)) {
            CommonUtils.showToast(this, VulcanApplication.getAppContext().getResources().getString(R.string.network_error_msg), Toast.LENGTH_LONG);
        } else {
            long currentTime = System.currentTimeMillis();
            // With the last send at 10,000 ms, a try at 14,000 fails since 15,000 > 14,000; one at
            // 15,000 passes.
            if (lastCommentTime + 5 * 1000 > currentTime) { // 5秒内只能发一次评论
                CommonUtils.showToast(this, "评论失败？做5秒深呼吸再试试", Toast.LENGTH_SHORT);
            } else if (CommonUtils.isEmpty(views.commentEdit.getText().toString())) {
                CommonUtils.showToast(this, "啊嘞？空白评论会引发黑洞！", Toast.LENGTH_SHORT);
            } else {
                MobclickAgent.onEvent(this, String.valueOf(254));
                EventLogger.logEvent("commentlist", 254);

                // The timestamp is set before the duplicate check, so a rejected repeat still
                // restarts the five-second wait.
                lastCommentTime = currentTime;
                String commentText = views.commentEdit.getText().toString().trim();
                // Text that trims down to nothing gets the same blank-comment message as the
                // earlier check.
                if (commentText.length() > 0) {
                    // The first post creates the history and skips the comparison; later posts are
                    // compared exactly, after trimming, with each earlier one.
                    if (commentHistory == null) {
                        commentHistory = new ArrayList<String>();
                    } else {
                        for (int i = 0; i < commentHistory.size(); i++) {
                            if (commentText.equals(commentHistory.get(i))) {
                                CommonUtils.showToast(this, "评论内容重复！麻麻说好话不说二遍~", Toast.LENGTH_SHORT);
                                return;
                            }
                        }
                    }
                    commentHistory.add(commentText);
                    // The field is cleared and the panel reset before the request is sent.
                    views.commentEdit.setText(null);

                    resetInputPanel(views, true);

                    // 插入发表的新评论
                    CommentItem postedComment = new CommentItem();
                    postedComment.nickName = commentInfo.nickName;
                    postedComment.content = commentText;
                    postedComment.userId = AppConfig.userId;
                    postedComment.createTime = lastCommentTime;
                    postedComment.portrait = commentInfo.portrait;
                    postedComment.engine = "DYNAMIC";

                    commentInfo.content = commentText;
                    // The item is inserted at position 0 and counted right after the post is
                    // issued, without waiting for its reply; PostCallback receives the item and
                    // the adapter.
                    requestHandles[1] = RemoteService.postComment(commentInfo, new PostCallback(this, postedComment, commentAdapter));
                    commentAdapter.items.add(0, postedComment);
                    commentCount++;
                    commentAdapter.notifyDataSetChanged();
                } else {
                    CommonUtils.showToast(this, "啊嘞？空白评论会引发黑洞！", Toast.LENGTH_SHORT);
                }
            }
        }
    }

    private void loadComments(PullToRefreshListView pullToRefreshListView, CommentAdapter commentAdapter) {
        MobclickAgent.onEvent(this, String.valueOf(256));
        EventLogger.logEvent("commentlist", 256);

        // Only one load is in flight: a pending one is cancelled before the next is issued.
        if (requestHandles[0] != null) {
            requestHandles[0].cancel();
            requestHandles[0] = null;
        }

        // When items exist, the last one's time, id and engine become the cursor; an empty list
        // keeps the initial values. A just-posted comment sits at index 0, so it becomes the
        // cursor only when it is the sole item.
        if (commentAdapter.items.size() > 0) {
            CommentItem commentItem = commentAdapter.items.get(commentAdapter.items.size() - 1);
            commentParam.cursor = commentItem.createTime;
            commentParam.commentId = commentItem.commentId;
            commentParam.engine = commentItem.engine;
        }
        requestHandles[0] = RemoteService.fetchComments(commentParam, new LoadCallback(this, pullToRefreshListView, commentAdapter));

        if (loadingLayout != null) {
            loadingLayout.startLoading();
        }
    }

    @Override
    public void onBackPressed() {
        ArrayList<CommentItem> commentData = new ArrayList<CommentItem>();
        // Copies at most the first ten items, e.g. 25 loaded items return 10 and 4 return 4.
        for (int i = 0, size = Math.min(commentAdapter.items.size(), 10); i < size; i++) {
            commentData.add(commentAdapter.items.get(i));
        }
        Intent data = new Intent();
        data.putExtra("commentList", commentData);
        data.putExtra("commentCount", commentCount);
        // setResult must come before super.onBackPressed, which finishes the activity; a result
        // set afterwards would not reach the caller.
        setResult(RESULT_OK, data);

        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        for (RequestHandle handle : requestHandles) {
            if (handle != null) {
                handle.cancel();
            }
        }

        super.onDestroy();
    }

    private int measureKeyboardHeight(View decorView) {
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        decorView.getResources().getDisplayMetrics();

        int totalHeight = decorView.getBottom();
        // Space below the visible frame is taken as keyboard height, e.g. decor bottom 1920 and
        // visible bottom 1100 give 820.
        int keyboardHeight = totalHeight - rect.bottom;
        return keyboardHeight;
    }

    private void resetInputPanel(CommentViews views, boolean hideInput) {
        // The send path passes true to hide the soft keyboard; false leaves it open and resets
        // only the emoticon state.
        if (hideInput) {
            views.inputMethodManager.hideSoftInputFromWindow(views.commentEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        if (emoticonShown) {
            views.emoticonButton.setImageResource(R.mipmap.indicator_emoticon);
            emoticonShown = false;
        }

        // The pager and its indicator are hidden together.
        if (views.emoticonPager.getVisibility() == View.VISIBLE) {
            views.emoticonPager.setVisibility(View.GONE);
            views.pageIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a touch down reaching the activity, a focused EditText loses the keyboard; returning
        // false leaves the event unconsumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return false;
    }

    /**
     * Groups the input-panel views so listeners and helpers take them as one argument.
     */
    static class CommentViews {
        InputMethodManager inputMethodManager;
        EditText commentEdit;
        CirclePageIndicator pageIndicator;
        ViewPager emoticonPager;
        ImageView emoticonButton;
    }
}

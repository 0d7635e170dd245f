/*
 * Drives the comment list for one message. It binds a CommentAdapter to a ListView and pages in
 * older comments as the list nears its end. It posts, deletes, likes and bans through RemoteApi,
 * and copies comments into a floating danmu view when the screen has a root_view. The adapter,
 * dialogs and list call back into inner listener classes, and each user action updates
 * adapter.comments, the danmu controller and the counters together so they stay in step. In-flight
 * calls live in fixed slots of requests, where a newer call can cancel an older one of the same
 * kind and destroy cancels whatever remains.
 */
package com.teldalin.vulcan.ui.news.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.bean.news.CommentDelete;
import com.teldalin.athena.bean.news.CommentInfo;
import com.teldalin.athena.bean.news.CommentItem;
import com.teldalin.athena.bean.news.CommentParam;
import com.teldalin.athena.bean.news.CommentZan;
import com.teldalin.athena.bean.user.UserInfo;
import com.teldalin.athena.http.HttpRequest;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.athena.remote.NetworkMonitor;
import com.teldalin.athena.remote.RemoteApi;
import com.teldalin.athena.util.ToastUtils;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.app.UserSession;
import com.teldalin.vulcan.ui.BaseActivity;
import com.teldalin.vulcan.ui.main.ThemeManager;
import com.teldalin.vulcan.ui.news.adapter.CommentAdapter;
import com.teldalin.vulcan.ui.widget.ConfirmDialog;
import com.teldalin.vulcan.ui.widget.Danmu.DanmuAnimConfig;
import com.teldalin.vulcan.ui.widget.Danmu.DanmuController;
import com.teldalin.vulcan.ui.widget.Danmu.DanmuView;
import com.teldalin.vulcan.util.AppState;
import com.teldalin.vulcan.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment panel: manages the CommentAdapter, danmu display and comment operations.
 */
public class CommentPanel {

    /**
     * Callbacks to the hosting screen for taps on the entry header, list scroll state, editor
     * panel toggles and like changes.
     */
    public interface CommentPanelListener {
        void onEntryClicked();
        void onListScrollStateChanged(AbsListView view, int scrollState);
        void onEditorVisibilityChanged(boolean visible);
        void onLikeChanged(boolean liked, String commentId);
    }

    public interface CommentLoadCallback {
        void onCommentsLoaded(Messages.COMMENTS result, HttpError error, boolean fromLoadMore);
    }

    /**
     * Milliseconds a copied comment stays greyed before HideHighlightTask clears it.
     */
    private final int HIDE_HIGHLIGHT_TIME = 2500;
    /**
     * Minimum gap in milliseconds between accepted submissions: a post at 10000 blocks others
     * while 10000 + 5000 > now, so the next one is accepted at 15000.
     */
    private final int LOAD_INTERVAL = 5 * 1000;

    /**
     * Slots for in-flight calls by kind: 0 like, 1 page load, 2 post, 3 delete, 5 ban; each slot
     * is overwritten by the next call of its kind, and destroy cancels every non-null slot.
     */
    HttpRequest[] requests = new HttpRequest[6];

    BaseActivity activity;
    DanmuController danmuController;
    ListView listView;
    CommentAdapter adapter;
    /**
     * Payload reused for every post; messageId and messageType are set once in the constructor,
     * while nickname, portrait and content are overwritten on each submission.
     */
    CommentInfo commentInfo = new CommentInfo();
    CommentDialogFragment editDialog;
    /**
     * Created with the object, so it binds to the constructing thread's Looper and runs its tasks
     * there.
     */
    Handler handler = new Handler();
    Runnable hideHighlightTask = new HideHighlightTask();
    CommentPanelListener panelListener;
    CommentLoadCallback loadCallback;
    long lastLoadTime = 0;
    LayoutInflater inflater;
    CommentParam loadParam;
    View emptyHeaderView;
    View entryView;
    TextView highlightedView;
    DanmuAnimConfig danmuConfig;
    ViewGroup rootView;
    String messageId;
    String messageType;
    boolean hideDanmu = false;
    boolean inputEnabled = false;
    View loadingView;
    /**
     * Trimmed texts posted from this panel, created on the first post; used to refuse exact
     * repeats and pruned when a comment is deleted.
     */
    List<String> sentComments;
    long lastSubmitTime = 0;
    /**
     * Local posts minus local deletes, reported through countListener; starts at 0 with no floor.
     */
    int commentCount = 0;

    public interface CommentCountListener {
        void onCommentCountChanged(int count);
        void onLoadStateChanged(boolean loading, int lastItemCount, int totalItemCount);
        void onCommentCountDecreased(int count);
    }

    CommentCountListener countListener;
    boolean loadingMore = false;
    /**
     * Set once the danmu has been given the whole comment list; after that, new posts are inserted
     * one by one.
     */
    public boolean danmuShown = false;
    boolean hasMoreRelated = false;

    /**
     * Builds the adapter only once with its delete, ban and like listeners, but installs a new
     * long-press copy listener on every call.
     */
    public CommentAdapter getAdapter(boolean hideZan) {
        if (adapter == null) {
            adapter = new CommentAdapter(activity);
            adapter.setDeleteListener(new DeleteClickListener());
            adapter.setForbidListener(new BanClickListener());
            adapter.setLikeListener(new LikeClickListener());
        }
        adapter.setCommentLongClickListener(new CopyCommentListener2());
        return adapter;
    }

    private class HideHighlightTask implements Runnable {
        @Override
        public void run() {
            clearHighlight();
        }
    }

    /**
     * Asks for confirmation, then deletes the comment whose position is stored in the clicked
     * view's tag.
     */
    private class DeleteClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            ConfirmDialog.showConfirmDialog(activity, "说删就删？我敬你是条好汉！", "确定", "取消",
                    new DeleteConfirmListener(v));
        }

        private class DeleteConfirmListener implements DialogInterface.OnClickListener {
            private final View v;

            private DeleteConfirmListener(View v) {
                this.v = v;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button deletes; the (int) cast unboxes the tag, so it must be
                // a non-null Integer.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    deleteComment((int) v.getTag());
                }
            }

        }
    }

    /**
     * Long-press handler: copies the comment text to the clipboard and greys its background for
     * HIDE_HIGHLIGHT_TIME.
     */
    private final class CopyCommentListener2 implements CommentAdapter.CommentTextListener {

        @Override
        public void onCommentTextLongClick(TextView commentTextView) {
            // The previous highlight is reset first because highlightedView can track only one
            // view.
            clearHighlight();
            highlightedView = commentTextView;
            ClipboardManager clipboard = (ClipboardManager)activity.getSystemService(activity.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, commentTextView.getText());
            clipboard.setPrimaryClip(clip);
            ToastUtils.show(activity, "复制评论成功~", Toast.LENGTH_SHORT);

            SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(commentTextView.getText());
            stylesBuilder.setSpan(new BackgroundColorSpan(0xffbbbbbb), 0, commentTextView.getText().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            commentTextView.setText(stylesBuilder);

            // Removing the pending task restarts the 2500 ms window, so the earlier press's timer
            // cannot clear this highlight early.
            handler.removeCallbacks(hideHighlightTask);
            handler.postDelayed(hideHighlightTask, HIDE_HIGHLIGHT_TIME);
        }

    }

    /**
     * Toggles a like optimistically: it sends the request, then flips the button, count text,
     * cached CommentItem and danmu entry without waiting for a reply.
     */
    private class LikeClickListener implements CommentAdapter.LikeClickListener {

        @Override
        public void onLikeClick(final ImageView btLike, TextView tvReadCount, final TextView tvLikeState, int position) {
            CommentAdapter.LikeTag likeTag = (CommentAdapter.LikeTag)btLike.getTag();
            CommentItem commentItem = (CommentItem)adapter.getItem(position);

            // Call server API
            CommentZan likeParam = new CommentZan();
            likeParam.commentId = commentItem.commentId;
            // The status sent is the inverse of the cached one: any positive likeStatus goes out
            // as 0, anything else as 1.
            likeParam.likeStatus = commentItem.likeStatus > 0 ? 0 : 1;
            // No callback is passed, so the reply does not change anything shown here.
            requests[0] = RemoteApi.setCommentLike(likeParam, null);

            if (commentItem.likeStatus > 0) {
                // The count is floored at 0, so an unlike on a count of 0 leaves it at 0.
                likeTag.totalLikeCount = Math.max(0, likeTag.totalLikeCount-1);
                likeTag.likeStatus = 0;
                btLike.setImageResource(R.mipmap.comment_zan_grey);
                tvLikeState.setText("-1");
                if (panelListener != null) {
                    panelListener.onLikeChanged(false, likeTag.commentId);
                }
            } else {
                ++likeTag.totalLikeCount;
                likeTag.likeStatus = 1;
                btLike.setImageResource(R.mipmap.comment_zan_light);
                tvLikeState.setText("+1");
                if (panelListener != null) {
                    panelListener.onLikeChanged(true, likeTag.commentId);
                }
            }

            tvReadCount.setText(StringUtils.formatReadCount(likeTag.totalLikeCount, false));
            // INVISIBLE rather than GONE keeps the row's layout unchanged when the count drops to
            // 0.
            tvReadCount.setVisibility(likeTag.totalLikeCount > 0 ? View.VISIBLE : View.INVISIBLE);

            // propagate cached comment objects
            commentItem.likeStatus = likeTag.likeStatus;
            // Written back to the adapter's item so a recycled row rebinds with the new state
            // rather than the old one.
            commentItem.totalLikeCount = likeTag.totalLikeCount;

            // Update danmu view if applicable
            if (danmuController != null) {
                danmuController.updateLikeStatus(commentItem);
            }

            // Blocks taps until LikeAnimatorListener re-enables the button at the end of the text
            // animation, so only one toggle animates at a time.
            btLike.setClickable(false);

            // Button animation
            ObjectAnimator zanScaleX = ObjectAnimator.ofPropertyValuesHolder(btLike,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5f));
            // 500 ms up, then reversed once: 1000 ms in total, matching the text animation.
            zanScaleX.setDuration(500);
            zanScaleX.setRepeatMode(ValueAnimator.REVERSE);
            zanScaleX.setRepeatCount(1);
            zanScaleX.start();

            // Text alpha animation
            float textY = tvLikeState.getY();
            // textY was read before any movement so the end listener can put the +1/-1 label back
            // where it started.
            tvLikeState.setVisibility(View.VISIBLE);
            tvLikeState.setAlpha(0.0f);
            ObjectAnimator textY_alpha = ObjectAnimator.ofPropertyValuesHolder(tvLikeState,
                    PropertyValuesHolder.ofFloat(View.Y, textY-activity.getResources().getDimension(R.dimen.y50)),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f));
            textY_alpha.setDuration(1000);
            textY_alpha.setInterpolator(new AccelerateInterpolator());
            textY_alpha.start();
            textY_alpha.addListener(new LikeAnimatorListener(tvLikeState, textY, btLike));
        }

        private class LikeAnimatorListener implements Animator.AnimatorListener {

            private final TextView tvLikeState;
            private final float textY;
            private final ImageView like;

            private LikeAnimatorListener(TextView tvLikeState, float textY, ImageView like) {
                this.tvLikeState = tvLikeState;
                this.textY = textY;
                this.like = like;
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restores position, alpha and visibility so the next tap animates from the same
                // starting point.
                tvLikeState.setY(textY);
                tvLikeState.setAlpha(0.0f);
                tvLikeState.setVisibility(View.INVISIBLE);
                like.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }
    }

    private class BanConfirmListener implements DialogInterface.OnClickListener {

        private final String userId;

        BanConfirmListener(String userId) {
            this.userId = userId;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // The ban request goes out only on the positive button.
                requests[5] = RemoteApi.disableCommentUser(userId, new BanCallback());
            }
        }

        private class BanCallback implements ResultCallback<Messages.BOOL_OBJ> {

            @Override
            public void onResult(Messages.BOOL_OBJ result, HttpError error) {
                requests[5] = null;
                // A toast appears only when the reply's data is true; errors and false results
                // show nothing.
                if (result != null && result.data != null && result.data.booleanValue()) {
                    ToastUtils.show(activity, "禁言成功", Toast.LENGTH_SHORT);
                }
            }

        }
    }

    private class BanClickListener implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
            banUser((int) v.getTag());
        }

    }

    /**
     * Connects the editor dialog to the panel: sends go to submitComment, and the editor's panel
     * height moves the danmu so it stays above the input area.
     */
    private class CommentEditBridge implements CommentDialogFragment.CommentListener {
        /**
         * Same dimension the constructor uses as the danmu's initial bottom margin.
         */
        private final int MIN_BAR_HEIGHT = (int)activity.getResources().getDimension(R.dimen.y220);

        @Override
        public void sendComment(String comment) {
            submitComment(comment);
        }

        @Override
        public void onEmoticonToggled(boolean isEmoticonPanel) {
            if (panelListener != null) {
                panelListener.onEditorVisibilityChanged(isEmoticonPanel);
            }
        }

        @Override
        public void setPanelHeight(int height) {
            if (danmuController != null && AppState.enabled && !hideDanmu) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)danmuController.getView().getLayoutParams();
                // Heights of 0 or below the bar keep the danmu at the bar; taller panels lift it
                // to height + 10, so a height of 600 gives a margin of 610.
                if (height == 0 || height < MIN_BAR_HEIGHT) {
                    params.bottomMargin = MIN_BAR_HEIGHT;
                } else {
                    params.bottomMargin = height + 10;
                }
                danmuController.getView().requestLayout();
            }
        }
    }

    private final class CommentScrollListener implements AbsListView.OnScrollListener {

        private boolean isListEnd = false;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (panelListener != null) {
                panelListener.onListScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The end counts as reached when the last visible index is within one of the last row:
            // first 5 plus 9 visible gives 14, which is >= 15 - 1.
            isListEnd = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
            // A visible loading footer marks a page load in progress, so repeated scroll events
            // start no further load until something hides the footer again.
            if (isListEnd && adapter.getCount() > 0 && !loadingMore && loadingView.getVisibility() == View.GONE) {
                loadingView.setVisibility(View.VISIBLE);
                loadMoreComments();
            }

            // Starts the danmu at most once from scrolling, once comments exist and the list has
            // moved past its first row.
            if (danmuController != null && !danmuShown
                    && AppState.enabled && !hideDanmu
                    && adapter.comments.size() > 0
                    && listView.getLastVisiblePosition() >= 1) {
                danmuController.addComments(adapter.comments);
                danmuShown = true;
            }
        }
    }

    private class ScrollToBottomTask implements Runnable {
        @Override
        public void run() {
            int pos;
            if (adapter.comments.size() > 0) {
                // Total rows minus comments minus footers is the header count, and one less is the
                // last header's index: 4 headers, 10 comments and 1 footer give 15 - 10 - 1 - 1 =
                // 3. With no comments the position is past the last row, so the list goes to its
                // end.
                pos = listView.getAdapter().getCount() - adapter.comments.size() - 1 - listView.getFooterViewsCount();
            } else {
                pos = listView.getAdapter().getCount();
            }
            listView.setSelection(pos);
        }
    }

    public void setCountListener(CommentCountListener countListener) {
        this.countListener = countListener;
    }

    public void setPanelListener(CommentPanelListener listener) {
        this.panelListener = listener;
    }

    /**
     * Needs loadingView, which the constructor inflates. The footer starts hidden so the first
     * scroll to the end can trigger a load.
     */
    public void bindListView(ListView listView, boolean hideZan) {
        this.listView = listView;
        this.listView.setAdapter(getAdapter(hideZan));
        this.listView.setOnScrollListener(new CommentScrollListener());
        this.listView.addFooterView(loadingView);
        loadingView.setVisibility(View.GONE);
    }

    public void startDanmu() {
        // Uses the same gate as the other danmu paths: a controller exists, AppState.enabled is
        // set and hideDanmu is false.
        if (danmuController != null && AppState.enabled && !hideDanmu) {
            danmuController.addComments(adapter.comments);
            danmuShown = true;
        }
    }

    public void pauseDanmu() {
        if (danmuController != null) {
            // stop is used for a pause here, while stopDanmu calls reset.
            danmuController.stop();
        }
    }

    public void stopDanmu() {
        if (danmuController != null) {
            danmuController.reset();
        }
    }

    public void clearHighlight() {
        if (highlightedView != null) {
            SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(highlightedView.getText());
            // Undoes the long-press grey by painting a white background over the whole text; it
            // does not remove the earlier span.
            stylesBuilder.setSpan(new BackgroundColorSpan(0xffffffff), 0, highlightedView.getText().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            highlightedView.setText(stylesBuilder);
            highlightedView = null;
        }
    }

    /**
     * Requests the page after the oldest loaded comment. A load still in flight is canceled first,
     * so only the newest request stays tracked in requests[1].
     */
    public void loadMoreComments() {
        if (requests[1] != null) {
            requests[1].cancel();
            requests[1] = null;
        }

        // load comment page param
        if (adapter.comments.size() > 0) {
            // The last item is the oldest shown; its createTime, id and engine key the next page.
            // With an empty list, loadParam keeps its previous values.
            CommentItem lastComment = adapter.comments.get(adapter.comments.size()-1);
            loadParam.cursor = lastComment.createTime;
            loadParam.commentId = lastComment.commentId;
            loadParam.engine = lastComment.engine;
        }

        requests[1] = RemoteApi.getComments(loadParam, new CommentsLoadCallback(this));
        // Recorded when the request is sent, not when it completes.
        lastLoadTime = System.currentTimeMillis();
    }

    /**
     * Checks run in this order: network, rate limit, empty text, minimum Chinese characters.
     * lastSubmitTime is updated only after all four pass, so those rejections don't restart the 5
     * second wait, but a later duplicate rejection does.
     */
    private void submitComment(String comment) {
        if (!NetworkMonitor.isNetworkAvailable()) {
            ToastUtils.showResId(activity, R.string.network_error_msg, Toast.LENGTH_LONG);
        } else {
            long now = System.currentTimeMillis();
            if (lastSubmitTime + LOAD_INTERVAL > now) {
                ToastUtils.show(activity, "评论失败？做5秒深呼吸再试试", Toast.LENGTH_SHORT);
            } else if (TextUtils.isEmpty(comment)) {
                ToastUtils.show(activity, "\u554a\u561e\uff1f\u7a7a\u767d\u8bc4\u8bba\u4f1a\u5f15\u53d1\u9ed1\u6d1e\uff01", Toast.LENGTH_SHORT);
            } else if (!StringUtils.hasMinChineseChars(comment)) {
                ToastUtils.show(activity, "至少3个中文字哦", Toast.LENGTH_SHORT);
            } else {
                lastSubmitTime = now;
                boolean userHit = false;
                // Trimming happens after the empty check, so text that is only whitespace reaches
                // the inner else branch below.
                comment = comment.trim();
                if (comment.length() > 0) {
                    if (sentComments != null) {
                        // Exact match against earlier trimmed posts, so any difference in case or
                        // inner spacing counts as a new comment.
                        for (int i=0; i<sentComments.size(); i++) {
                            if (comment.equals(sentComments.get(i))) {
                                ToastUtils.show(activity, "评论内容重复！麻麻说好话不说二遍~", Toast.LENGTH_SHORT);
                                return;
                            }
                        }
                    } else {
                        sentComments = new ArrayList<String>();
                    }

                    CommentItem commentItem = new CommentItem();
                    UserInfo userInfo = UserSession.getUser();
                    // With a null nickname, commentInfo keeps whatever nickname the previous post
                    // left, or none.
                    if (userInfo.nickName != null) {
                        int i = userInfo.nickName.length();
                        // Mobile accounts whose nickname is 11 digits starting with 1 are masked
                        // to the first and last three characters, so 12345678901 becomes
                        // 123*****901.
                        if (userInfo.userType == UserInfo.UserType.MOBILE && i == 11
                                && userInfo.nickName.matches("1\\d{10}")) {
                            userHit = true;
                        }
                        commentInfo.nickName = userHit ? userInfo.nickName.substring(0, 3) + "*****" + userInfo.nickName.substring(i-3, i)
                                : userInfo.nickName;
                    }
                    commentInfo.portrait = userInfo.portrait;
                    commentItem.nickName = commentInfo.nickName;
                    commentItem.portrait = commentInfo.portrait;
                    commentItem.content = comment;
                    commentItem.userId = userInfo.uId;
                    commentItem.createTime = now;
                    commentItem.engine = "DYNAMIC";
                    commentItem.likeStatus = 0;
                    commentInfo.content = comment;

                    sentComments.add(comment);

                    if (!hideDanmu) {
                        // Any earlier post still pending is canceled so requests[2] tracks a
                        // single post.
                        if (requests[2] != null) {
                            requests[2].cancel();
                            requests[2] = null;
                        }
                        // The callback receives the local item and the user along with the reply.
                        requests[2] = RemoteApi.submitComment(commentInfo, new CommentPostCallback(this, commentItem, userInfo));
                    }

                    if (editDialog != null) {
                        editDialog.dismissAllowingStateLoss();
                        editDialog = null;
                    }

                    // The entry header goes away once the user has posted. For a first comment the
                    // empty header is removed before being added, so it is never added twice.
                    listView.removeHeaderView(entryView);
                    if (adapter.comments.size() == 0) {
                        listView.removeHeaderView(emptyHeaderView);
                        listView.addHeaderView(emptyHeaderView);
                    }

                    // Newest first: the local item appears at index 0 before the server replies.
                    adapter.comments.add(0, commentItem);
                    adapter.notifyDataSetChanged();

                    if (danmuController != null && AppState.enabled && !hideDanmu) {
                        // Once the danmu holds the list, only the new item is added; otherwise it
                        // is seeded with everything, this post included.
                        if (danmuShown) {
                            danmuController.insertComment(commentItem);
                        } else {
                            danmuController.addComments(adapter.comments);
                            danmuShown = true;
                        }
                    }

                    ++commentCount;
                    if (countListener != null) {
                        countListener.onCommentCountChanged(commentCount);
                    }

                    // Clears the editor's saved draft, since this text was accepted.
                    CommentDialogFragment.pendingText = null;
                } else {
                    ToastUtils.show(activity, "\u554a\u561e\uff1f\u7a7a\u767d\u8bc4\u8bba\u4f1a\u5f15\u53d1\u9ed1\u6d1e\uff01", Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Removes the item at pos locally whatever happens; the server is asked only when the item has
     * a commentId. Out-of-range positions do nothing.
     */
    public void deleteComment(int pos) {
        if (pos >= 0 && pos < adapter.comments.size()) {
            CommentItem commItem = adapter.comments.get(pos);
            if (commItem.commentId != null) {
                CommentDelete commentDelete = new CommentDelete();
                commentDelete.commentId = commItem.commentId;
                commentDelete.messageId = commentInfo.messageId;
                commentDelete.messageType = commentInfo.messageType;
                requests[3] = RemoteApi.deleteComment(commentDelete, new CommentDeleteCallback());
            }

            if (sentComments != null) {
                // Lets the same text be posted again; List.remove drops only the first equal
                // entry.
                sentComments.remove(commItem.content);
            }

            if (danmuController != null) {
                danmuController.removeComment(commItem);
            }

            // Deleting the only remaining comment brings back the entry header, which is removed
            // first so it is not added twice.
            if (adapter.comments.size() == 1) {
                listView.removeHeaderView(entryView);
                listView.addHeaderView(entryView);
            }

            adapter.comments.remove(pos);
            adapter.notifyDataSetChanged();

            // Lowered for any deleted item, and reported through onCommentCountDecreased rather
            // than onCommentCountChanged.
            --commentCount;
            if (countListener != null) {
                countListener.onCommentCountDecreased(commentCount);
            }
        }
    }

    private final class CommentDeleteCallback implements ResultCallback<Messages.BOOL_OBJ> {

        @Override
        public void onResult(Messages.BOOL_OBJ result, HttpError error) {
            requests[3] = null;
        }
    }

    /**
     * Only comments with a commentId can lead to a ban. The author's userId is captured before the
     * dialog opens, so list changes while it is open do not affect the target.
     */
    private void banUser(int pos) {
        if (pos >= 0 && pos < adapter.comments.size()) {
            CommentItem commItem = adapter.comments.get(pos);
            if (commItem.commentId != null) {
                String userId = commItem.userId;
                ConfirmDialog.showConfirmDialog(activity, commItem.nickName + "\u5c06\u8981\u88ab\u7981\u8a00\uff0c\u60f3\u597d\u55bd\uff1f", "确定", "取消",
                        new BanConfirmListener(userId));
            }
        }
    }

    /**
     * Builds a new dialog each time; submitComment dismisses it and drops the reference after a
     * post is accepted.
     */
    public void showCommentEditor() {
        if (activity.isCommentAllowed()) {
            editDialog = new CommentDialogFragment();
            editDialog.setCancelable(true);
            editDialog.setListener(new CommentEditBridge());
            editDialog.show(activity.getFragmentManager(), "CommentEdit");
        }
    }

    public void scrollToBottom() {
        // Goes through runOnUiThread so it can be called from any thread; the position is computed
        // when the task runs.
        activity.runOnUiThread(new ScrollToBottomTask());
    }

    /**
     * Clears the draft, resets the danmu, cancels every tracked request and releases the
     * highlighted view.
     */
    public void destroy() {
        CommentDialogFragment.pendingText = null;

        stopDanmu();

        // Cancel current requests
        for (HttpRequest request : requests) {
            if (request != null) {
                request.cancel();
            }
        }

        highlightedView = null;
        // A null token removes every callback and message, including a pending HideHighlightTask.
        handler.removeCallbacksAndMessages(null);
    }

    public void setHasMoreRelated(boolean hasMoreRelated) {
        this.hasMoreRelated = hasMoreRelated;
    }

    public void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
    }

    public void applyTheme() {
        if (loadingView != null) {
            ThemeManager themeMgr = ThemeManager.getInstance();
            ((ImageView) loadingView.findViewById(R.id.iv_loading)).setImageResource(themeMgr.loadingImageRes);
            ((TextView)loadingView.findViewById(R.id.tv_alert)).setTextColor(themeMgr.alertTextColor);
        }
        // Refreshes all rows so they rebind with the current theme.
        adapter.notifyDataSetChanged();
    }

    public CommentPanel(BaseActivity activity, boolean hideDanmu, String messageId, String messageType,
                        View emptyHeaderView, View entryView) {
        this.activity = activity;
        this.hideDanmu = hideDanmu;
        this.messageId = messageId;
        this.messageType = messageType;
        // messageId and messageType go into both the page query and the posting payload.
        this.loadParam = new CommentParam(messageId, messageType, 10);
        commentInfo.messageId = this.messageId;
        commentInfo.messageType = this.messageType;

        this.emptyHeaderView = emptyHeaderView;
        this.entryView = entryView;
        this.inflater = LayoutInflater.from(activity);
        this.entryView.setOnClickListener(new CommentEntryClickListener());
        CommentDialogFragment.pendingText = null;
        this.danmuConfig = new DanmuAnimConfig(activity.getResources().getDisplayMetrics().widthPixels,
                activity.getResources().getDisplayMetrics().heightPixels);
        this.rootView = (ViewGroup)activity.findViewById(R.id.root_view);
        // Three lanes over the bottom of the article, above the bar; only screens with root_view
        // (the article, not the video) get the danmu. setPanelHeight moves its bottom margin.
        if (rootView != null) {
            RelativeLayout.LayoutParams danmuParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    3 * (int) activity.getResources().getDimension(R.dimen.x80));
            danmuParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            danmuParams.bottomMargin = (int) activity.getResources().getDimension(R.dimen.y220);
            DanmuView danmuView = new DanmuView(activity);
            rootView.addView(danmuView, danmuParams);
            this.danmuController = new DanmuController(danmuView, danmuConfig, messageId, messageType, 3);
        }
        // Inflated with no parent; bindListView attaches it as the list footer.
        this.loadingView = inflater.inflate(R.layout.search_wait_loading_layout, null);
        AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) loadingView.findViewById(R.id.iv_loading)).getDrawable();
        // The spinner frames are started once here; after that, the footer's visibility alone
        // shows or hides it.
        animationDrawable.start();
    }

    private class CommentEntryClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Tells the host before opening the editor, which still declines if the activity does
            // not allow comments.
            if (panelListener != null) {
                panelListener.onEntryClicked();
            }
            showCommentEditor();
        }

    }

}

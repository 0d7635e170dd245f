/*
 * Runs a danmu layer for one news item. Comments are fetched page by page into a shared list. Each
 * lane's task repeatedly takes the next comment and gets an item view from a pool capped at 20. It
 * adds the view to the DanmuView at the lane's Y and scrolls it right to left over 7.5 s.
 * currentIndex marks the next comment to show, and nextComment prefetches the following page when
 * few remain. Lane tasks are posted to a Handler bound to the thread that created the controller.
 */
package com.teldalin.vulcan.ui.widget.Danmu;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.teldalin.athena.bean.news.CommentItem;
import com.teldalin.athena.bean.news.CommentParam;
import com.teldalin.athena.http.HttpRequest;
import com.teldalin.athena.remote.RemoteApi;
import com.teldalin.vulcan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DanmuController {
    /**
     * Caps the number of pooled item views and is also the page size CommentsCallback treats as
     * full; loadComments requests 20 per page.
     */
    static final int MAX_DANMU_COUNT = 20;

    String newsId;
    String newsType;
    Handler handler;

    boolean started;
    DanmuView view;
    List<CommentItem> comments;
    List<DanmuChannel> channels;
    DanmuItemPool itemPool;
    boolean allLoaded;

    HttpRequest request;
    /**
     * Index in comments of the next comment to show; stop and the end-of-round reset in
     * DanmuAnimatorListener set it back to 0.
     */
    int currentIndex;

    /**
     * The view holds channelCount lanes, each R.dimen.x80 high, stacked from its top. The lanes'
     * launch delays are drawn from config's Random.
     */
    public DanmuController(DanmuView view, DanmuAnimConfig config, String newsId, String newsType, int channelCount) {
        this.view = view;
        this.newsId = newsId;
        this.newsType = newsType;
        handler = new Handler();
        comments = new ArrayList<CommentItem>();
        channels = new ArrayList<DanmuChannel>();
        itemPool = new DanmuItemPool();
        for (int i = 0; i < channelCount; i++) {
            // Lane i sits i times x80 below the top; for example, lane 2 is at twice x80.
            channels.add(new DanmuChannel(i, i * view.getResources().getDimension(R.dimen.x80), config.random));
        }
    }

    class DanmuChannel {
        DanmuController controller;
        ChannelTask task;
        /** 泳道Y值 */
        float laneY;
        int channelId;

        DanmuChannel(int channelId, float laneY, Random random) {
            controller = DanmuController.this;
            this.channelId = channelId;
            this.laneY = laneY;
            task = new ChannelTask(random);
        }

        /**
         * Self-reposting loop: after each successful launch it posts itself again 2000–2999 ms
         * later. When startItem returns false, the lane stops until start schedules it again.
         */
        class ChannelTask implements Runnable {
            Random random;
            DanmuChannel channel;

            ChannelTask(Random random) {
                this.random = random;
                channel = DanmuChannel.this;
            }

            @Override
            public void run() {
                if (channel.startItem()) {
                    channel.controller.handler.postDelayed(this, (random.nextInt(1000) + 2000));
                }
            }
        }

        public void scheduleNext(long delay) {
            controller.handler.postDelayed(task, delay);
        }

        public void cancel2() {
            controller.handler.removeCallbacks(task);
        }

        /**
         * Returns true when the lane should keep going, meaning a comment was launched or an empty
         * one was skipped. Returns false when no comment is left or all 20 item views are in use.
         */
        private boolean startItem() {
            boolean result = false;
            CommentItem nextItem = controller.nextComment();
            if (nextItem != null) {
                if (TextUtils.isEmpty(nextItem.content)) {
                    return true;
                }
                DanmuItemView itemView = controller.itemPool.obtainItem();
                if (itemView != null) {
                    controller.log("startDanmuItem, channel id = " + channelId);

                    FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            (int) controller.view.getContext().getResources().getDimension(R.dimen.x80));
                    controller.view.addView(itemView, llp);
                    itemView.setData(nextItem);
                    // Unspecified measure specs give the item's natural width, which the
                    // animation's end point needs before any layout pass.
                    itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    itemView.setTranslationY(laneY);
                    itemView.setTranslationX(0);

                    // Scrolls from the view's right edge until the item is fully past the left
                    // edge; for example, a 1080-wide view and a 400-wide item go from 1080 to
                    // -400.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(itemView, "translationX", controller.view.getMeasuredWidth(),
                            -itemView.getMeasuredWidth());
                    objectAnimator.setInterpolator(new LinearInterpolator());
                    objectAnimator.setDuration(7500);
                    objectAnimator.addListener(new DanmuAnimatorListener(this, itemView));
                    // The tag keeps the animator so recycleAll can cancel it.
                    itemView.setTag(objectAnimator);
                    objectAnimator.start();

                    result = true;
                }
            }
            return result;
        }
    }

    class DanmuItemPool {
        DanmuController controller;
        List<DanmuItemView> idleItems;
        List<DanmuItemView> usedItems;

        DanmuItemPool() {
            controller = DanmuController.this;
            idleItems = new ArrayList<DanmuItemView>();
            usedItems = new ArrayList<DanmuItemView>();
        }

        /**
         * Takes the first idle view first. Otherwise it creates one while fewer than 20 are in
         * use, and otherwise returns null; for example, 0 idle and 20 used gives null. Any view
         * returned is added to usedItems.
         */
        public DanmuItemView obtainItem() {
            controller.log("before getItemView, itemPoolSize:" + idleItems.size() + ", usedItemSize:" + usedItems.size());

            DanmuItemView itemView = null;

            if (idleItems.size() > 0) {
                itemView = idleItems.get(0);
            }
            if (itemView == null && usedItems.size() < MAX_DANMU_COUNT) {
                itemView = new DanmuItemView(controller.view.getContext());
                usedItems.add(itemView);
            } else if (itemView != null) {
                idleItems.remove(0);
                usedItems.add(itemView);
            }

            controller.log("after getItemView, itemPoolSize:" + idleItems.size() + ", usedItemSize:" + usedItems.size());

            return itemView;
        }

        public void recycleItem(DanmuItemView itemView) {
            if (itemView != null) {
                usedItems.remove(itemView);
                idleItems.add(itemView);
            }
        }

        /**
         * Cancelling each animator runs DanmuAnimatorListener, which removes the view from the
         * layer but leaves pooling to the lines below.
         */
        public void recycleAll() {
            for (DanmuItemView itemView : usedItems) {
                ((ObjectAnimator) itemView.getTag()).cancel();
            }
            idleItems.addAll(usedItems);
            usedItems.clear();
        }

        public void clear() {
            usedItems.clear();
            idleItems.clear();
        }

        public List<DanmuItemView> getUsedItems() {
            return usedItems;
        }
    }

    public void addComments(List<CommentItem> commentItemList) {
        // Takes the list only while nothing is loaded, so a second call just restarts playback.
        if (comments.isEmpty() && !commentItemList.isEmpty()) {
            comments.addAll(commentItemList);
        }
        start();
    }

    public void start() {
        if (!started && !comments.isEmpty()) {
            started = true;
            Random random = new Random();
            log("danmu started------");

            for (DanmuChannel channel : channels) {
                // Each lane's first launch comes 500–999 ms later, so lanes do not all fire
                // together.
                channel.scheduleNext(random.nextInt(500) + 500);
            }
        }
    }

    /**
     * Keeps comments, so a later start replays them from the first one.
     */
    public void stop() {
        if (request != null) {
            request.cancel();
            request = null;
        }

        for (DanmuChannel channel : channels) {
            channel.cancel2();
        }

        itemPool.recycleAll();

        currentIndex = 0;
        started = false;
    }

    public void insertComment(CommentItem commentItem) {
        int size = comments.size();
        // Inserting at currentIndex makes the new comment the next one shown. An index past the
        // end, which removeComment can cause, drops the comment.
        if (currentIndex <= size) {
            // 插入到当前播放位置
            comments.add(currentIndex, commentItem);
            // Unplayed comments remain, so the running lanes will reach it; start only matters
            // while playback is stopped.
            if (currentIndex < size) {
                start();
            } else {
                // 已播放到末尾时直接由第二条泳道展示
                channels.get(1).startItem();
            }
        }
    }

    public void removeComment(CommentItem commentItem) {
        comments.remove(commentItem);
    }

    public DanmuView getView() {
        return view;
    }

    private CommentItem nextComment() {
        CommentItem commentItem = null;
        if (currentIndex < comments.size()) {
            log("listSize:" + comments.size() + ", currentIndex:" + currentIndex);
            if(!allLoaded) {
                // The count includes the current comment: 10 comments at index 7 gives 4, which is
                // below 5, so the next page is requested. The request==null check in loadComments
                // keeps this to one request at a time.
                int remainedItemSize = comments.size() - currentIndex + 1;
                if(remainedItemSize < 5) {
                    loadComments(false);
                }
            }
            commentItem = comments.get(currentIndex);
            currentIndex ++;
        }
        return commentItem;
    }

    /**
     * Matches by commentId and content through identify, and updates only the first on-screen item
     * and the first stored comment that match.
     */
    public void updateLikeStatus(CommentItem commentItem) {
        List<DanmuItemView> itemViews = itemPool.getUsedItems();
        for (DanmuItemView itemView : itemViews) {
            if(commentItem.identify(itemView.getCommentId(), itemView.getContent())){
                itemView.setLikeStatus(commentItem.likeStatus);
                break;
            }
        }

        for (CommentItem comment : comments){
            if(commentItem.identify(comment.commentId, comment.content)){
                comment.likeStatus = commentItem.likeStatus;
                break;
            }
        }
    }

    /**
     * Clearing channels leaves no lanes, so a start afterwards schedules nothing.
     */
    public void reset() {
        stop();
        channels.clear();
        itemPool.clear();
        comments.clear();
    }

    /**
     * Comments are closed: clears everything and hides the danmu layer.
     */
    public void hide() {
        reset();
        view.setVisibility(View.GONE);
    }

    void log(String msg) {
    }

    /**
     * With forceLoad, it clears the list, cancels any pending request and fetches the first page,
     * restarting playback on arrival. Otherwise it runs only when no request is pending, and it
     * pages on from the last stored comment's createTime, commentId and engine.
     */
    void loadComments(final boolean forceLoad) {
        if (forceLoad || request == null) {
            if (forceLoad) {
                comments.clear();

                if (request != null) {
                    request.cancel();
                    request = null;
                }
            }
            log("loadComments--------");

            CommentParam param = new CommentParam(newsId, newsType, 20);
            if (comments.size() > 0) {
                CommentItem lastComment = comments.get(comments.size() - 1);
                param.cursor = lastComment.createTime;
                param.commentId = lastComment.commentId;
                param.engine = lastComment.engine;
            }

            request = RemoteApi.getComments(param, new CommentsCallback(this, forceLoad));
        }
    }
}

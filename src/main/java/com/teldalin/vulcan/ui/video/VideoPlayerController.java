/*
 * Binds one cover picture, duration label and start button to a single VideoPlayerView that every
 * instance shares through a static field. Ownership is tracked by the player's listener:
 * startPlayback and attachPlayer set it to this controller, and the pause, stop, fullscreen and
 * seek checks act only when it matches. A weak activeInstance records the controller that
 * restoreIfActive and releaseIfActive move the player to or from. Play clicks pass network checks
 * and an optional charge prompt before a direct load or a detail request.
 */
package com.teldalin.vulcan.ui.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalin.athena.analytics.EventTracker;
import com.teldalin.athena.bean.news.NewsSummaryInfo;
import com.teldalin.athena.bean.video.VideoInfo;
import com.teldalin.athena.http.HttpRequest;
import com.teldalin.athena.remote.NetworkMonitor;
import com.teldalin.athena.remote.RemoteApi;
import com.teldalin.athena.util.TimeUtils;
import com.teldalin.athena.util.ToastUtils;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.news.view.EmptyShareListener;
import com.teldalin.vulcan.ui.news.view.ShareDialog;
import com.teldalin.vulcan.ui.widget.ConfirmDialog;
import com.teldalin.vulcan.ui.widget.ImageLoader;
import com.facebook.drawee.view.DraweeView;

import java.lang.ref.WeakReference;

public class VideoPlayerController implements View.OnClickListener, PlayerCallbacks {

    protected static      VideoPlayerView                    videoPlayer;
    /**
     * Weak, so a finished screen's controller can still be collected; markActive sets it and
     * releaseIfActive clears it.
     */
    protected static      WeakReference<VideoPlayerController> activeInstance;
    /**
     * typeIndex picks the row, and the columns are the start, end and click events; for example,
     * typeIndex 1 logs 1005 from reportPlayStart and 1004 from a play click.
     */
    public static final   int[][]                            eventIds=new int[][]{{2010, 2011, 2009}, {1005, 1006, 1004}};
    protected static boolean chargeAllowed = false;

    protected final Activity                   activity;
    protected final android.support.v4.app.Fragment fragmentManager;
    protected final int                        typeIndex;

    protected final View                                 startView;
    protected final DraweeView                       pictureView;
    protected final TextView timeView;

    public NewsSummaryInfo newsInfo;
    protected HttpRequest pendingRequest;

    protected boolean autoPlay = true;

    /**
     * When true and both title and link are non-empty, startPlayback loads the video without a
     * detail request.
     */
    private boolean commentForbidden;

    /**
     * 构造函数
     *
     * @param activity        activity
     * @param contentView     contentView
     * @param VideoEventIndex 用于控制Video事件的索引
     */
    public VideoPlayerController(Activity activity, View contentView, int VideoEventIndex) {
        this(activity, null, contentView, VideoEventIndex);
        // Only this three-argument constructor restores the previously active video into these
        // views.
        restoreIfActive();// 恢复上一个播放
    }

    public void setCommentForbidden(boolean commentForbidden) {
        this.commentForbidden = commentForbidden;
    }

    /**
     * 构造函数
     *
     * @param activity        activity
     * @param manager         android.support.v4.app.Fragment
     * @param contentView     contentView
     * @param VideoEventIndex 用于控制Video事件的索引
     */
    public VideoPlayerController(
        Activity activity, android.support.v4.app.Fragment manager, View contentView,
        int VideoEventIndex) {
        this.activity = activity;
        fragmentManager = manager;
        // Only the first controller creates the shared player, using its own activity; later
        // controllers reuse it, even from another activity.
        if (videoPlayer == null) {
            videoPlayer = new VideoPlayerView(activity);
        }
        typeIndex = VideoEventIndex;

        pictureView = (DraweeView) contentView.findViewById(R.id.img_news_item_picture);
        timeView = (TextView) contentView.findViewById(R.id.txt_news_item_time);

        startView = contentView.findViewById(R.id.video_start);

        // Start-button clicks reach onClick, which ignores them until newsInfo is set.
        contentView.findViewById(R.id.video_start).setOnClickListener(this);
    }

    @Override
    public void showChargeDialog() {
        ConfirmDialog.showConfirmDialog(activity,
                                        activity.getString(R.string.video_charge_network),
                                        activity.getString(R.string.play_continue),
                                        activity.getString(R.string.play_abort),
                                        new ChargeDialogListener(this));

    }

    @Override
    public void reportPlayStart() {
        EventTracker.onEventId(eventIds[typeIndex][0]);
        // For typeIndex 1 an extra event is logged, named by the prefix plus the item's label id;
        // for example, prefix c10 with label 7 gives "c107". newsInfo and its paraMap must be
        // non-null.
        if (typeIndex==1){
            EventTracker.onEvent("c10" + newsInfo.paraMap.labelId);
        }
    }

    @Override
    public void onPlayStartIgnored() {
    }

    @Override
    public void reportPlayEnd() {
        EventTracker.onEventId(eventIds[typeIndex][1]);
        if (typeIndex==1){
            EventTracker.onEvent("c11" + newsInfo.paraMap.labelId);
        }
    }

    @Override
    public void playInFloat() {
        if (autoPlay) {// 小窗口播放
            videoPlayer.loadVideo(newsInfo.title, newsInfo.srcLink);
        }
    }

    @Override
    public void enterFullScreen() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        videoPlayer.attachToContainer((ViewGroup) activity.findViewById(android.R.id.content),
                                      -1,
                                      new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                 ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void exitFullScreen() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Unless the player reports its initial state, it goes back into the cover's slot at index
        // 0 with the cover's layout params, and the cover and start button are hidden.
        if (!videoPlayer.isInitial()) {
            videoPlayer.attachToContainer((ViewGroup) pictureView.getParent(),
                                          0,
                                          pictureView.getLayoutParams());
            setViewsVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPlaybackFinished() {
        setViewsVisibility(View.VISIBLE);
        cancelRequest();
    }

    @Override
    public void onClick(View v) {
        if (newsInfo != null) {
            onPlayClicked();
        }
    }

    public void markActive() {
        activeInstance = new WeakReference<>(this);
    }

    /**
     * Copies newsInfo from the recorded active controller. If that controller still owns the
     * player, this one takes the player into its own cover slot. The cover is reloaded from the
     * first image, so newsImageInfoList must hold at least one entry.
     */
    public void restoreIfActive() {
        if (activeInstance != null) {
            VideoPlayerController controller = activeInstance.get();
            if (controller != null) {
                newsInfo = controller.newsInfo;
                if (videoPlayer.listener == controller) {// 恢复总的播放器
                    attachPlayer();
                }

                // 载入视频封面
                if (newsInfo != null) {
                    ImageLoader.loadImage(pictureView, newsInfo.newsImageInfoList.get(0).url);
                }
            }
        }
    }

    /**
     * Acts only when this controller owns the player. If the recorded controller exists and shows
     * the same newsInfo object, the player goes back to it; otherwise playback is released. Either
     * way activeInstance is cleared. For example, with A recorded and B owning the player on the
     * same object, B.releaseIfActive gives the player to A.
     */
    public void releaseIfActive() {
        if (videoPlayer.listener == this) {
            if (activeInstance != null) {
                VideoPlayerController controller = activeInstance.get();
                // The comparison is by reference, so an equal but separately built NewsSummaryInfo
                // counts as a different video.
                if (controller != null && controller.newsInfo == newsInfo) {// 恢复上一个视频播放器
                    controller.attachPlayer();
                } else {// 新播放器不使用呢当前播放器，销毁
                    stopIfActive();
                }
            } else {// 没有恢复的播放器，销毁
                stopIfActive();
            }
            activeInstance = null;
        }
    }

    // 暂停
    public void pauseIfActive() {
        if (videoPlayer.listener == this) {
            videoPlayer.togglePlayback();
        }
    }

    // 停止
    public void stopIfActive() {
        if (videoPlayer.listener == this) {
            videoPlayer.release();
        }
    }

    public boolean isFullscreen() {
        // tryExitFullscreen is called only when this controller owns the player, and its result
        // decides whether the back press is consumed.
        return videoPlayer.listener == this && videoPlayer.tryExitFullscreen();
    }

    /**
     * 设置视频数据
     *
     * @param info newsSummaryInfo
     */
    public void setNewsInfo(NewsSummaryInfo info) {
        // A reference check: passing the same object again leaves the current playback and
        // autoPlay untouched.
        if (newsInfo != info) {// 和当前播放信息不同，停止当前播放，并加载视频信息
            stopIfActive();
            autoPlay = true;
            newsInfo = info;
            showDuration(info);
            // Needs non-null info and paraMap; the label "66666" turns on commentForbidden.
            if ("66666".equals(newsInfo.paraMap.labelId)){
                commentForbidden=true;
            }
        }
    }

    public boolean isPlayerActive() {
        return videoPlayer.listener == this && videoPlayer.isSeeking();
    }

    protected void setViewsVisibility(int visibility) {
        startView.setVisibility(visibility);
        pictureView.setVisibility(visibility);
    }

    protected void showDuration(NewsSummaryInfo info) {
        timeView.setText(TimeUtils.formatDuration(info.paraMap.duration));
    }

    protected void bindVideoInfo(VideoInfo info) {
        ImageLoader.loadImage(pictureView, info.cover);
        timeView.setText(TimeUtils.formatDuration(info.duration));
    }

    /**
     * Setting the listener first takes ownership, so pause, stop and fullscreen calls from the
     * previous owner no longer act.
     */
    protected void attachPlayer() {
        videoPlayer.listener = this;
        videoPlayer.attachToContainer((ViewGroup) pictureView.getParent(),
                                      0,
                                      pictureView.getLayoutParams());
        setViewsVisibility(View.INVISIBLE);
    }

    protected void onPlayClicked() {
        // The click event is logged before the network checks, so it counts even when playback
        // never starts.
        EventTracker.onEventId(eventIds[typeIndex][2]);
        if (typeIndex==1){
            EventTracker.onEvent("c09" + newsInfo.paraMap.labelId);
        }
        // The checks run in order: no network shows a toast, Wi-Fi plays at once, an earlier
        // acceptance plays, and only otherwise is the ContinueDialogListener prompt shown.
        if (!NetworkMonitor.isNetworkAvailable()) {
            ToastUtils.showResId(activity, R.string.network_error_msg, Toast.LENGTH_LONG);
        } else if (NetworkMonitor.isWifiConnected()) {
            startPlayback();
        } else if (chargeAllowed) {
            startPlayback();
        } else {
            ConfirmDialog.showConfirmDialog(activity,
                                            activity.getString(R.string.video_charge_network),
                                            activity.getString(R.string.play_continue),
                                            activity.getString(R.string.play_abort),
                                            new ContinueDialogListener(this));
        }
    }

    protected void cancelRequest() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
    }

    final void startPlayback() {
        // The player receives this controller, moves into the cover's slot at index 0, and the
        // cover and start button are hidden. Any older request is cancelled, so only one detail
        // callback can load.
        videoPlayer.prepare(this);
        videoPlayer.attachToContainer((ViewGroup) pictureView.getParent(),
                                      0,
                                      pictureView.getLayoutParams());
        setViewsVisibility(View.INVISIBLE);
        cancelRequest();
        // With comments forbidden and both title and link present, the video plays directly.
        // Otherwise details are fetched first and VideoInfoCallback2 continues.
        if (commentForbidden && !TextUtils.isEmpty(newsInfo.title) && !TextUtils.isEmpty(newsInfo.srcLink)) {
            videoPlayer.loadVideo(newsInfo.title, newsInfo.srcLink);
        }else{
            // Kept in pendingRequest so that cancelRequest can stop it when playback finishes or
            // restarts.
            pendingRequest = RemoteApi.getVideoDetail(newsInfo.newsId, new VideoInfoCallback2(this));
        }
    }

    public void showPopup(int videoId, EmptyShareListener listener) {
        // Whichever controller owns the shared player has its playback toggled before the share
        // dialog opens.
        if (videoPlayer.listener != null) {
            videoPlayer.togglePlayback();
            if (videoPlayer.listener != null) {
                ((VideoPlayerController) videoPlayer.listener).setViewsVisibility(View.VISIBLE);
            }
        }
        ShareDialog dialog = new ShareDialog(activity, videoId);
        dialog.setListener(new ShareMenuListener(this, listener));
        if (videoPlayer.listener != null) {
            ((VideoPlayerController) videoPlayer.listener).setViewsVisibility(View.INVISIBLE);
        }
        dialog.show();
    }

    public void onFragmentChanged(android.support.v4.app.Fragment manager) {
        // Toggles playback when the given fragment is this controller's own but another controller
        // owns the player, or when this controller is not the recorded active one.
        if ((manager == fragmentManager && videoPlayer.listener != this)
                || activeInstance == null || activeInstance.get() != this) {
            videoPlayer.togglePlayback();
        }
    }
}

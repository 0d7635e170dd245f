/*
 * Plays a MediaPlayer into a TextureView and drives its own controls, inflated from a layout:
 * start button, seek bar, times, title, back and fullscreen buttons. PlayerCore owns the
 * MediaPlayer, a Handler and the PlayerState. MediaEventListener turns player callbacks into UI
 * updates, and PlayerEventListener handles clicks, seeking and the texture surface. The expected
 * order is prepare(callbacks), which enters PREPARE and registers for network changes, then
 * loadVideo, which enters LOADING. onPrepared then starts playback, which waits in PENDING until a
 * surface exists. release() tears everything down, detaches the view and tells the callbacks.
 */
package com.teldalin.vulcan.ui.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalin.athena.remote.NetworkMonitor;
import com.teldalin.athena.remote.NetworkState;
import com.teldalin.athena.util.Logger;
import com.teldalin.athena.util.NetworkUtils;
import com.teldalin.athena.util.TimeUtils;
import com.teldalin.athena.util.ToastUtils;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.widget.VideoView;

/**
 * Registered with NetworkMonitor only between prepare and release, so network changes reach it
 * only while a video is being handled.
 */
public class VideoPlayerView implements NetworkMonitor.NetworkListener {
    public VideoPlayerView(Context context) {
        super();
        // Inflated without a parent; attachToContainer adds it to a container later.
        rootView = LayoutInflater.from(context).inflate(R.layout.video_player_view, null);
        videoView = (VideoView) rootView.findViewById(R.id.video_view);
        elapsedText = (TextView) rootView.findViewById(R.id.video_elapsed);
        durationText = (TextView) rootView.findViewById(R.id.video_duration);
        progressBar = (SeekBar) rootView.findViewById(R.id.video_progress);
        startButton = (TextView) rootView.findViewById(R.id.video_start);
        titleText = (TextView) rootView.findViewById(R.id.video_title);
        backButton = rootView.findViewById(R.id.video_back);
        screenButton = (ImageView) rootView.findViewById(R.id.button_screen);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.video_loading);

        // A single listener object serves the surface, click and seek events of all controls;
        // onClick tells the views apart by identity.
        PlayerEventListener listener = new PlayerEventListener();

        videoView.setSurfaceTextureListener(listener);
        videoView.setOnClickListener(listener);
        rootView.setOnClickListener(listener);
        startButton.setOnClickListener(listener);
        screenButton.setOnClickListener(listener);
        backButton.setOnClickListener(listener);
        progressBar.setOnSeekBarChangeListener(listener);

        // The core creates a Handler with no arguments, so this view must be constructed on a
        // thread with a Looper, such as the main thread.
        player = new PlayerCore(new MediaEventListener());
    }

    protected final View backButton;

    protected final TextView durationText;

    protected final TextView elapsedText;

    /**
     * Whether the callbacks were asked to enter full screen; only toggleFullscreen flips it.
     */
    protected boolean fullscreen;

    protected final ProgressBar loadingBar;

    /**
     * Set by prepare and null outside a prepare/release cycle; every call on it in this class is
     * guarded by a null check.
     */
    protected PlayerCallbacks listener;

    /**
     * Posted through player.handler, so PlayerCore.pause and onCompletion, which clear every
     * handler message, also cancel a pending hide.
     */
    protected Runnable hideControlsTask = new ControlsHideTask(this);

    /**
     * The container the root view is attached to, or null when it is detached.
     */
    protected ViewGroup parentContainer;

    protected final PlayerCore player;

    protected final SeekBar progressBar;

    /**
     * True from the start of a seek bar drag until the finger is lifted.
     */
    protected boolean seeking = false;

    protected final ImageView screenButton;

    /**
     * Built from the texture when it becomes available and released when it is destroyed; while it
     * is null, startPlayback only parks the player in PENDING.
     */
    protected Surface surface;

    protected final TextView startButton;

    protected final TextView titleText;

    protected final View rootView;

    protected final VideoView videoView;

    @Override
    public void onNetworkChanged(NetworkState networkState) {
        // Warns only with a host attached and only while playback still needs data: either PLAYING
        // with buffered progress below the bar's maximum, or still LOADING or PREPARE. For
        // example, playing with 60 buffered out of a maximum of 100 shows the dialog, while a
        // fully buffered video does not.
        if ((listener != null) && (networkState == NetworkState.WIFI_MOBILE)) {
            if (((player.state == PlayerState.PLAYING)
                        && (progressBar.getSecondaryProgress() < progressBar.getMax()))
                    || ((player.state == PlayerState.LOADING) || (player.state ==
                                PlayerState.PREPARE))) {
                listener.showChargeDialog();
            }
        }
    }

    public void prepare(PlayerCallbacks callbacks) {
        // Releasing first sends onPlaybackFinished to the previous callbacks; the new ones are
        // stored afterwards so they never get it. Release also unregisters from NetworkMonitor, so
        // the player registers after it.
        release();
        NetworkMonitor.register(this);
        showLoading();
        // PREPARE marks a player waiting for loadVideo; pausing in this state drops the callbacks
        // and detaches the view without any MediaPlayer.
        player.state = PlayerState.PREPARE;
        listener = callbacks;
    }

    public void loadVideo(String title, String videoUrl) {
        // The state becomes LOADING only if the data source is accepted; otherwise it becomes
        // FAILURE.
        player.prepare(rootView.getContext(), videoUrl);
        titleText.setText(title);
    }

    /**
     * Only ever pauses; in PAUSED it does nothing, and pausePlayback decides what pausing means in
     * each state.
     */
    public void togglePlayback() {
        if (player.state != PlayerState.PAUSED) {
            pausePlayback();
        }
    }

    /**
     * Order matters: the core is released and the view detached before the host is told, and
     * fullscreen is left while the listener is still set, because toggleFullscreen needs it.
     * Unregistering from NetworkMonitor comes last.
     */
    public void release() {
        player.release();
        // A null container only removes the root view from its current parent.
        attachToContainer(null, -1, null);
        videoView.setVisibility(View.INVISIBLE);
        ((ViewGroup) progressBar.getParent()).setVisibility(View.INVISIBLE);
        titleText.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        if (listener != null) {
            if (fullscreen) {
                // Leaving fullscreen needs the listener, so this runs before the listener is
                // cleared.
                toggleFullscreen();
            }
            listener.onPlaybackFinished();
            listener = null;
        }

        NetworkMonitor.unregister(this);
    }

    /**
     * Moves the root view into container at index, where -1 appends as in ViewGroup.addView, or
     * only detaches it when container is null. parentContainer always ends up equal to container.
     */
    public void attachToContainer(ViewGroup container, int index, ViewGroup.LayoutParams lp) {
        if (parentContainer != null) {
            if (container != null) {
                // detachLayer runs only when the view moves to a new container, not when it is
                // simply detached.
                videoView.detachLayer();
            }
            parentContainer.removeView(rootView);
        }
        if (container != null) {
            container.addView(rootView, index, lp);
        }
        parentContainer = container;
    }

    /**
     * Returns true only when fullscreen was on and a host was there to leave it; the caller can
     * then treat the action as handled.
     */
    public boolean tryExitFullscreen() {
        if ((fullscreen) && (listener != null)) {
            toggleFullscreen();
            return true;
        }
        return false;
    }

    public boolean isSeeking() {
        return seeking;
    }

    public boolean isInitial() {
        return player.state == PlayerState.INITIAL;
    }

    /**
     * Without a listener the mode is not flipped and the icon is unchanged, but a resize may still
     * be posted.
     */
    protected void toggleFullscreen() {
        if (listener != null) {
            if (fullscreen) {
                backButton.setVisibility(View.INVISIBLE);
                titleText.setVisibility(View.INVISIBLE);
                listener.exitFullScreen();
                screenButton.setImageResource(R.mipmap.screen_maximum);
                fullscreen = false;
            } else {
                listener.enterFullScreen();
                screenButton.setImageResource(R.mipmap.screen_restore);
                fullscreen = true;
            }
        }
        // The resize is skipped in INITIAL, where the core holds no video size, because the ratio
        // would be undefined.
        if (!isInitial()) {
            rootView.post(new LayoutRefreshTask(this));
        }
    }

    /**
     * Runs when the decoder reports a new size; it rewrites the layout params, then requests a
     * layout so they take effect.
     */
    protected void relayout() {
        adjustVideoSize();
        videoView.requestLayout();
    }

    /**
     * Changes the params in place without requesting layout; callers do that. Example: a 1280x720
     * video in a 1080x1920 root gives ratio 0.5625, height 607 and width 1080. In a 1000x500 root
     * the fitted height 562 is above 500, so the height becomes 500 and the width 888.
     */
    protected void adjustVideoSize() {
        ViewGroup.LayoutParams lp = videoView.getLayoutParams();
        int width = rootView.getWidth();
        int height = rootView.getHeight();

        float ratio = (float) player.videoHeight / player.videoWidth;

        // fit to width, then shrink to the available height keeping the aspect ratio
        lp.height = (int) (width * ratio);
        lp.width = width;
        if (lp.height > height) {
            lp.height = height;
            lp.width = (int) (height / ratio);
        }
    }

    /**
     * rid 0 clears the text; pid is the left drawable, and 0 there means no drawable, as
     * setCompoundDrawablesWithIntrinsicBounds treats it.
     */
    protected void setStartButton(int pid, int rid) {
        if (rid == 0) {
            startButton.setText(null);
        } else {
            startButton.setText(rid);
        }
        startButton.setCompoundDrawablesWithIntrinsicBounds(pid, 0, 0, 0);
    }

    protected void setStartButtonState(int pid, int rid, int visibility) {
        startButton.setVisibility(visibility);
        setStartButton(pid, rid);
    }

    /**
     * The end or error screen: the spinner and controls are hidden, then the start button alone is
     * shown with the replay icon and the message rid.
     */
    protected void showReplay(int rid) {
        loadingBar.setVisibility(View.INVISIBLE);
        setControlsVisibility(View.INVISIBLE);
        setStartButtonState(R.mipmap.video_replay, rid, View.VISIBLE);
    }

    /**
     * The start button is hidden but preset to the pause icon, so it shows that icon when it
     * reappears.
     */
    protected void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
        setStartButtonState(R.mipmap.video_pause, 0, View.INVISIBLE);
    }

    /**
     * Controls toggle only when there is playback to control: PLAYING, PAUSED or PENDING. The
     * visibility of the seek bar's parent is the current state, and showing the controls also
     * starts the auto-hide timer.
     */
    protected void toggleControls() {
        if ((player.state == PlayerState.PLAYING) || (player.state == PlayerState.PAUSED)
                || (player.state == PlayerState.PENDING)) {
            if (((View) progressBar.getParent()).getVisibility() != View.VISIBLE) {
                setControlsVisibility(View.VISIBLE);
                scheduleHideControls();
            } else {
                setControlsVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Needs both a MediaPlayer and a surface; the surface is attached right before start so frames
     * have somewhere to go.
     */
    protected void startPlayback() {
        if ((player.mediaPlayer != null) && (surface != null)) {
            player.mediaPlayer.setSurface(surface);
            player.start();
            setStartButton(R.mipmap.video_pause, 0);
        } else {
            // no surface yet; playback starts once the texture becomes available
            player.state = PlayerState.PENDING;
        }
        // The screen is kept on in both branches, including while waiting in PENDING.
        rootView.setKeepScreenOn(true);
    }

    /**
     * Used by the replay tap: starts playback and reports a play start, but only while a host is
     * attached.
     */
    protected void onSurfaceReady() {
        if (listener != null) {
            startPlayback();
            listener.reportPlayStart();
        }
    }

    /**
     * Each state has its own meaning of pause. Already stopped states return at once, LOADING
     * releases everything and PLAYING really pauses. PREPARE drops the host. INITIAL, PENDING and
     * SEEKING only become PAUSED without touching the MediaPlayer.
     */
    protected void pausePlayback() {
        switch (player.state) {
            case PAUSED:
            case REPLAY:
            case FAILURE:
                return;
            case LOADING:
                // release tells the host and resets the core to INITIAL.
                release();
                return;
            case PLAYING:
                if (player.mediaPlayer != null) {
                    player.pause();
                    setStartButtonState(R.mipmap.video_play, 0, View.VISIBLE);
                    rootView.setKeepScreenOn(false);
                }
                return;
            case PREPARE:
                // Mirrors the end of release for a player that never loaded: the host is told, the
                // state is reset and the view is detached.
                if (listener != null) {
                    listener.onPlaybackFinished();
                    listener = null;
                }
                player.state = PlayerState.INITIAL;
                attachToContainer(null, -1, null);
                return;
            default:
                // From PENDING this keeps playback from starting when the surface appears, because
                // onSurfaceTextureAvailable starts only from PENDING.
                loadingBar.setVisibility(View.INVISIBLE);
                player.state = PlayerState.PAUSED;
                setStartButton(R.mipmap.video_play, 0);
        }
    }

    /**
     * Asks the host to start playback again through playInFloat; the start button uses it in
     * PREPARE and to retry after FAILURE.
     */
    protected void notifyReplay() {
        if (listener != null) {
            listener.playInFloat();
        }
    }

    /**
     * The title and back button count as controls only in fullscreen; outside it they are left as
     * they are.
     */
    protected void setControlsVisibility(int visibility) {
        startButton.setVisibility(visibility);
        ((View) progressBar.getParent()).setVisibility(visibility);
        if (fullscreen) {
            titleText.setVisibility(visibility);
            backButton.setVisibility(visibility);
        }
    }

    /**
     * Restarts the 4-second hide timer; the pending hide is removed first, so repeated taps push
     * the hide back instead of stacking it.
     */
    protected void scheduleHideControls() {
        player.handler.removeCallbacks(hideControlsTask);
        // This reads the seek bar's own visibility, which setControlsVisibility never changes,
        // since it sets the bar's parent.
        if (progressBar.getVisibility() == View.VISIBLE) {
            player.handler.postDelayed(hideControlsTask, 4000L);
        }
    }

    /**
     * INITIAL means nothing is loaded and PREPARE waits for a URL. LOADING runs prepareAsync, and
     * PENDING is ready but has no surface. SEEKING is paused during a drag, PAUSED is user paused,
     * REPLAY is finished and rewound, and FAILURE means an error was reported.
     */
    protected enum PlayerState {
        INITIAL,
        FAILURE,
        PREPARE,
        LOADING,
        PLAYING,
        PENDING,
        SEEKING,
        PAUSED,
        REPLAY
    }

    /**
     * Holds the MediaPlayer and playback state shared by the view and the tasks; the outer class
     * reads and writes its public fields directly.
     */
    protected static class PlayerCore {
        public PlayerCore(MediaEventListener listener) {
            super();
            state = VideoPlayerView.PlayerState.INITIAL;
            // Bound to the constructing thread's looper; the progress tick, the hide timer and the
            // view removal all run through it.
            handler = new Handler();
            eventListener = listener;
        }

        /**
         * Milliseconds from getDuration, zero until onPrepared; updateProgress and the seek text
         * divide or scale by it.
         */
        public int duration;

        public final MediaEventListener eventListener;

        public final Handler handler;

        public MediaPlayer mediaPlayer;

        public VideoPlayerView.PlayerState state;

        /**
         * Set from onVideoSizeChanged; both sizes are zero until then and after release.
         */
        public int videoHeight;

        public int videoWidth;

        /**
         * Any previous player is released first. If any step throws, the error listener runs,
         * showing the failure and leaving FAILURE. mediaPlayer may already be set at that point,
         * and onError releases it.
         */
        public void prepare(Context context, String videoUrl) {
            release();
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(context, Uri.parse(videoUrl));
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                setListeners(eventListener);
                mediaPlayer.prepareAsync();
                // Set after prepareAsync returns; onPrepared is delivered later through the
                // looper, finds LOADING and starts playback.
                state = VideoPlayerView.PlayerState.LOADING;
            } catch (Exception e) {
                e.printStackTrace();
                eventListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }

        /**
         * Each start posts a new ProgressUpdateTask, which keeps rescheduling itself while the
         * state is PLAYING.
         */
        public void start() {
            if (mediaPlayer != null) {
                mediaPlayer.start();
                state = VideoPlayerView.PlayerState.PLAYING;
                handler.post(new ProgressUpdateTask(this));
            }
        }

        public void pause() {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                state = VideoPlayerView.PlayerState.PAUSED;
                // Clearing every message stops the progress chain, and also cancels any pending
                // control hide or view removal on this handler.
                handler.removeCallbacksAndMessages(null);
            }
        }

        /**
         * The seek is handed to a SeekRunnable on a new thread, so this returns at once.
         */
        public void seekTo(int position) {
            if (mediaPlayer != null) {
                new Thread(new SeekRunnable(this, position)).start();
            }
        }

        /**
         * One MediaEventListener receives all seven kinds of callback; passing null detaches them
         * all.
         */
        public void setListeners(MediaEventListener listener) {
            if (mediaPlayer != null) {
                mediaPlayer.setOnPreparedListener(listener);
                mediaPlayer.setOnBufferingUpdateListener(listener);
                mediaPlayer.setOnCompletionListener(listener);
                mediaPlayer.setOnErrorListener(listener);
                mediaPlayer.setOnInfoListener(listener);
                mediaPlayer.setOnSeekCompleteListener(listener);
                mediaPlayer.setOnVideoSizeChangedListener(listener);
            }
        }

        /**
         * Listeners and the surface are detached first, so the discarded player reports nothing
         * back. The field is nulled before the release thread starts, so later calls see no
         * player.
         */
        public void release() {
            if (mediaPlayer != null) {
                setListeners(null);
                mediaPlayer.setSurface(null);
                MediaPlayer player = mediaPlayer;

                mediaPlayer = null;
                // the old player is released off the main thread
                new Thread(new ReleasePlayerRunnable(this, player)).start();
            }
            // Sizes and duration are reset and the state becomes INITIAL even when there was no
            // player.
            videoWidth = 0;
            videoHeight = 0;
            duration = 0;
            state = VideoPlayerView.PlayerState.INITIAL;
        }
    }

    /**
     * An inner class, so the MediaPlayer callbacks can update the outer view's widgets and core
     * directly.
     */
    protected class MediaEventListener implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
            MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
            MediaPlayer.OnVideoSizeChangedListener {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            // percent is stored as the secondary progress; onNetworkChanged and the offline seek
            // limit compare against it.
            progressBar.setSecondaryProgress(percent);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            Logger.debug(getClass(),
                    "onCompletion position=" + mp.getCurrentPosition() + "; duration=" +
                            player.duration);
            // REPLAY is set before the rewind, so the onSeekComplete caused by seekTo(0) hides the
            // video instead of resuming.
            player.state = VideoPlayerView.PlayerState.REPLAY;
            mp.pause();
            mp.seekTo(0);
            // Stops the progress tick and any pending hide, since playback has ended.
            player.handler.removeCallbacksAndMessages(null);
            setStartButtonState(R.mipmap.video_replay, R.string.video_replay, View.VISIBLE);
            progressBar.setProgress(0);
            elapsedText.setText(TimeUtils.formatDuration(0L));
            ((View) progressBar.getParent()).setVisibility(View.INVISIBLE);
            titleText.setVisibility(View.INVISIBLE);
            backButton.setVisibility(View.INVISIBLE);
            // Fullscreen is left on completion, so the replay screen shows in the normal layout.
            if ((fullscreen) && (listener != null)) {
                toggleFullscreen();
            }
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            showReplay(R.string.video_failed);
            loadingBar.setVisibility(View.INVISIBLE);
            videoView.setVisibility(View.INVISIBLE);
            player.release();
            player.state = VideoPlayerView.PlayerState.FAILURE;
            return true;
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            Logger.debug(getClass(), "onInfo what=" + what + "; extra=" + extra);

            // Returns true only in the offline case below; any other info event is reported as
            // unhandled.
            boolean handled = false;
            // 701: buffering started; without network this is treated as an error
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                if (!NetworkMonitor.isNetworkAvailable()) {
                    onError(mp, what, extra);
                    handled = true;
                }
            }
            return handled;
        }

        /**
         * Rewinds, shows the video, fills in the duration and the starting position, then acts by
         * state. PAUSED shows the play button, LOADING starts playback, and any other state leaves
         * it there.
         */
        @Override
        public void onPrepared(MediaPlayer mp) {
            Logger.debug(getClass(), "onPrepared");
            mp.seekTo(0);
            videoView.setVisibility(View.VISIBLE);
            player.duration = mp.getDuration();
            durationText.setText(TimeUtils.formatDuration(player.duration));
            loadingBar.setVisibility(View.INVISIBLE);
            updateProgress(mp.getCurrentPosition());
            switch (player.state) {
                case PAUSED:
                    setStartButtonState(R.mipmap.video_play, 0, View.VISIBLE);
                    return;
                case LOADING:
                    startPlayback();
            }
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            Logger.debug(getClass(), "onSeekComplete position=" + mp.getCurrentPosition() +
                    "; state=" + player.state);
            // SEEKING comes from a drag while playing, REPLAY from the rewind in onCompletion, and
            // any other state only clears the loading look.
            switch (player.state) {
                case REPLAY:
                    videoView.setVisibility(View.INVISIBLE);
                    return;
                case SEEKING:
                    loadingBar.setVisibility(View.INVISIBLE);
                    // The start button follows the controls: it is visible only if the seek bar
                    // panel is.
                    startButton.setVisibility(((View) progressBar.getParent()).getVisibility());
                    // On Wi-Fi playback goes on after the seek; otherwise it waits paused for the
                    // start button.
                    if (NetworkUtils.isWifi(rootView.getContext())) {
                        player.start();
                    } else {
                        player.state = VideoPlayerView.PlayerState.PAUSED;
                    }
                    return;
                default:
                    loadingBar.setVisibility(View.INVISIBLE);
                    startButton.setVisibility(((View) progressBar.getParent()).getVisibility());
            }
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            // The new dimensions feed the ratio in adjustVideoSize.
            player.videoWidth = width;
            player.videoHeight = height;
            relayout();
        }

        /**
         * position is in milliseconds and the bar holds a percent of the duration: 30000 of a
         * 120000 duration gives 25.
         */
        public void updateProgress(int position) {
            elapsedText.setText(TimeUtils.formatDuration(position));
            progressBar.setProgress(position * 100 / player.duration);
        }
    }

    /**
     * The shared listener for the texture lifecycle, clicks on every control and the seek bar.
     */
    protected class PlayerEventListener implements TextureView.SurfaceTextureListener, View.OnClickListener,
            SeekBar.OnSeekBarChangeListener {
        final VideoPlayerView outer = VideoPlayerView.this;

        @Override
        public void onClick(View view) {

            // The start button's action depends on the state: LOADING brings the spinner back,
            // PREPARE asks the host to replay, and PLAYING or SEEKING pause and report the end.
            // FAILURE retries when online, PAUSED or PENDING resume, and REPLAY shows the video
            // and starts again.
            if (view == startButton) {
                switch (player.state) {
                    case LOADING:
                        setStartButtonState(R.mipmap.video_pause, 0, View.INVISIBLE);
                        loadingBar.setVisibility(View.VISIBLE);
                        break;
                    case PREPARE:
                        notifyReplay();
                        break;
                    case SEEKING:
                    case PLAYING:
                        // From SEEKING this falls to pausePlayback's default branch and only marks
                        // PAUSED, since the drag already paused the player.
                        pausePlayback();
                        if (listener != null) {
                            listener.reportPlayEnd();
                        }
                        break;
                    case FAILURE:
                        if (!NetworkMonitor.isNetworkAvailable()) {
                            ToastUtils.showResId(rootView.getContext(),
                                    R.string.network_error_msg, Toast.LENGTH_LONG);
                            // Offline, it returns before scheduleHideControls, so the timer is not
                            // restarted.
                            return;
                        }
                        showLoading();
                        notifyReplay();
                        break;
                    case PAUSED:
                    case PENDING:
                        startPlayback();
                        if (listener != null) {
                            listener.onPlayStartIgnored();
                        }
                        break;
                    case REPLAY:
                        videoView.setVisibility(View.VISIBLE);
                        onSurfaceReady();
                        break;
                }
                // Each handled start button tap restarts the hide timer, so the controls stay up
                // for 4 seconds after it.
                scheduleHideControls();
            } else if ((view == videoView) || (view == rootView)) {
                toggleControls();
            } else {
                toggleFullscreen();
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // A playing video is paused for the drag and marked SEEKING, so onSeekComplete knows
            // to resume or hold it afterwards.
            if (player.mediaPlayer != null) {
                if (player.state == PlayerState.PLAYING) {
                    player.pause();
                    player.state = PlayerState.SEEKING;
                }
            }
            seeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (player.mediaPlayer != null) {
                // The bar's progress is a percent of the duration, the same unit as the buffered
                // secondary progress it is compared with.
                int position = progressBar.getProgress();
                // without network, only seek inside the already buffered part
                if (NetworkMonitor.isNetworkAvailable() || position < seekBar.getSecondaryProgress()) {
                    loadingBar.setVisibility(View.VISIBLE);
                    startButton.setVisibility(View.INVISIBLE);
                    player.seekTo(position);
                    scheduleHideControls();
                }
                // The elapsed time updates even when the seek was skipped: 25 of a 200000 ms
                // duration shows 50000 ms.
                elapsedText.setText(
                        TimeUtils.formatDuration(position * player.duration / 100));
            }
            seeking = false;
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            Logger.debug(getClass(),
                    "onSurfaceTextureAvailable player state=" + player.state);
            // Wraps the texture in a Surface for the player; if playback was waiting in PENDING,
            // it starts now.
            VideoPlayerView.this.surface = new Surface(surface);
            if (player.state == PlayerState.PENDING) {
                startPlayback();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            Logger.debug(getClass(),
                    "onSurfaceTextureDestroyed player state=" + player.state);
            Surface oldSurface = VideoPlayerView.this.surface;
            VideoPlayerView.this.surface = null;
            // In REPLAY only the surface is detached, so the rewound player can be reused when a
            // new surface arrives; in any other state with a player, everything is released.
            if (player.mediaPlayer != null) {
                if (player.state == PlayerState.REPLAY) {
                    player.mediaPlayer.setSurface(null);
                } else {
                    if (parentContainer != null) {
                        ViewGroup container = parentContainer;

                        // parentContainer is cleared first, so release's attachToContainer does
                        // not remove the view inside this callback; the removal is posted to the
                        // handler instead.
                        parentContainer = null;
                        player.handler.post(new RemoveViewRunnable(this, container));
                    }
                    release();
                }
            }
            if (oldSurface != null) {
                oldSurface.release();
            }
            // Returning true lets the TextureView release its SurfaceTexture; the Surface that
            // wrapped it was released just above.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    }
}

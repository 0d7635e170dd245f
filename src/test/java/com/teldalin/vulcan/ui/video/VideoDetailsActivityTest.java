package com.teldalin.vulcan.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.teldalin.athena.config.ConfigState;
import com.teldalin.stubserver.NewsServer;
import com.teldalin.vulcan.ServerCalls;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.feed.FeedFragment;
import com.teldalin.vulcan.ui.news.view.AtlasActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/** The video detail, opened from a video row of the feed, and its player on MediaPlayer. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailsActivityTest {
    private String videoUrl;

    @Before
    public void setUp() throws Exception {
        NewsServer server = onWifiWithoutPlayer();
        videoUrl = "http://127.0.0.1:" + server.port() + "/files/video/v3001.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(videoUrl), new ShadowMediaPlayer.MediaInfo(95000, 0));
    }

    /**
     * Points the app at the stub server on Wi-Fi. The player is shared by the whole process; each
     * test starts without one.
     */
    static NewsServer onWifiWithoutPlayer() throws Exception {
        NewsServer server = NewsServer.shared();
        ServerCalls.pointAt(server);
        ConfigState.sessionToken = "test";
        VideoPlayerController.videoPlayer = null;
        VideoPlayerController.activeInstance = null;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.CONNECTED));
        return server;
    }

    @Test
    public void videoRowOpensDetailAndPlayerStartsOnServersVideo() throws Exception {
        ActivityController<VideoDetailsActivity> detail = openFromFeedAndPlay();

        MediaPlayer mediaPlayer = VideoPlayerController.videoPlayer.player.mediaPlayer;
        assertEquals(DataSource.toDataSource(videoUrl), shadowOf(mediaPlayer).getDataSource());
        assertTrue(mediaPlayer.isPlaying());
        assertEquals(detail.get().playerController, VideoPlayerController.videoPlayer.listener);
    }

    @Test
    public void pauseResumeFullScreenAndBack() throws Exception {
        ActivityController<VideoDetailsActivity> detail = openFromFeedAndPlay();
        VideoDetailsActivity activity = detail.get();
        VideoPlayerView player = VideoPlayerController.videoPlayer;

        player.startButton.performClick();
        assertEquals(VideoPlayerView.PlayerState.PAUSED, player.player.state);
        assertFalse(player.player.mediaPlayer.isPlaying());
        player.startButton.performClick();
        assertTrue(player.player.mediaPlayer.isPlaying());

        // Full screen turns the page to landscape; the first back only leaves full screen.
        player.screenButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        activity.onBackPressed();
        assertFalse(player.fullscreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());

        // Leaving the page pauses the video; back then closes the page.
        detail.pause();
        assertEquals(VideoPlayerView.PlayerState.PAUSED, player.player.state);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Taps the row of v3001 in the video feed, opens what it starts and taps play there. */
    private ActivityController<VideoDetailsActivity> openFromFeedAndPlay() throws Exception {
        Intent intent = AtlasActivityTest.clickFeedRow(
                FeedFragment.newInstance("80000002", "Video", 15, "1"), "Riding the new tram line");
        assertEquals(VideoDetailsActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VideoDetailsActivity> detail =
                Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup();

        detail.get().findViewById(R.id.video_start).performClick();
        VideoPlayerView player = VideoPlayerController.videoPlayer;
        // The detail request answers, the player loads and prepares, and waits for its surface.
        for (int i = 0; i < 500 && player.player.state != VideoPlayerView.PlayerState.PENDING; i++) {
            AtlasActivityTest.idle();
        }
        assertEquals(VideoPlayerView.PlayerState.PENDING, player.player.state);
        // Robolectric draws no TextureView, so the surface arrives as the window would give it.
        player.videoView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        return detail;
    }
}

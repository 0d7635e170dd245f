/*
 * Checks that leaving the main screen's video tab stops playback. VideoDetailsActivityTest
 * supplies the stub server, Wi-Fi and an empty shared player. The test opens the second bottom tab
 * and polls with AtlasActivityTest.idle until findStart, by forcing a layout, exposes a row's
 * start button. It registers media info for that row's URL with ShadowMediaPlayer so that
 * preparing succeeds. Once the player reaches PENDING, the test hands it a surface and expects
 * PLAYING. Switching to the first tab must then clear the player's listener.
 */
package com.teldalin.vulcan.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.SurfaceTexture;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.teldalin.stubserver.NewsServer;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.main.MainActivity;
import com.teldalin.vulcan.ui.news.view.AtlasActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A video started in the main screen's video tab stops when another bottom tab is chosen. */
@RunWith(RobolectricTestRunner.class)
public class TabSwitchStopsVideoTest {

    @Before
    public void setUp() throws Exception {
        VideoDetailsActivityTest.onWifiWithoutPlayer();
    }

    @Test
    public void switchingBottomTabStopsPlayback() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup bottomTabs = (ViewGroup) main.findViewById(R.id.features);
        // Child 1 of the bottom bar is taken to be the video tab; child 0, clicked at the end, is
        // another tab.
        bottomTabs.getChildAt(1).performClick();

        View start = null;
        // The loop is bounded to 500 idle passes so that a feed that never loads ends in the
        // assert below instead of hanging.
        for (int i = 0; i < 500 && start == null; i++) {
            AtlasActivityTest.idle();
            start = findStart(main.findViewById(R.id.video_pager));
        }
        assertNotNull("no video row in the video tab", start);
        start.performClick();
        VideoPlayerView player = VideoPlayerController.videoPlayer;
        String videoUrl = "http://127.0.0.1:" + NewsServer.shared().port() + "/files/video/"
                + ((VideoPlayerController) player.listener).newsInfo.newsId + ".mp4";
        // The media info gives a 95000 ms duration and no preparation delay. Without an entry for
        // this data source, the shadow player has nothing to prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(videoUrl), new ShadowMediaPlayer.MediaInfo(95000, 0));
        // PENDING is the state in which the player has prepared and waits for a surface, which
        // arrives only on the next line.
        for (int i = 0; i < 500 && player.player.state != VideoPlayerView.PlayerState.PENDING; i++) {
            AtlasActivityTest.idle();
        }
        // Robolectric draws no TextureView, so the surface arrives as the window would give it.
        player.videoView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        assertEquals(VideoPlayerView.PlayerState.PLAYING, player.player.state);

        // A pause would keep the row's controller on the player; the switch stops it.
        bottomTabs.getChildAt(0).performClick();
        assertNull(player.listener);
    }

    /** The play button of the first video row laid out under view. */
    private static View findStart(View view) {
        // The list gets an exact 1080x5000 measure and layout; without it the RecyclerView may
        // attach no child rows, and the search would find nothing.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 5000);
            for (int c = 0; c < list.getChildCount(); c++) {
                // Rows without a video_start view, such as non-video rows, are passed over; the
                // first row that has one wins.
                View start = list.getChildAt(c).findViewById(R.id.video_start);
                if (start != null) {
                    return start;
                }
            }
            // A RecyclerView ends the search either way; the code does not descend into it through
            // the generic branch below.
            return null;
        }
        // Other view groups are searched depth-first in child order, and the first match anywhere
        // below is returned.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findStart(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

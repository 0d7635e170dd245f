/*
 * Tests the photo gallery screen and holds helpers that other tests in this package call.
 * clickFeedRow hosts a real FeedFragment, lays its RecyclerView out by hand until a row with the
 * given title shows, clicks it and returns the intent that was started. The gallery test builds
 * AtlasActivity from that intent and polls with idle until its items arrive. The zoom test checks
 * ZoomHelper geometry alone. idle pairs a short real sleep, for the server's threads, with
 * advancing the Robolectric main looper, for callbacks posted there.
 */
package com.teldalin.vulcan.ui.news.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teldalin.athena.config.ConfigState;
import com.teldalin.stubserver.NewsServer;
import com.teldalin.vulcan.ServerCalls;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.feed.FeedFragment;
import com.teldalin.vulcan.ui.widget.ZoomHelper;
import com.teldalin.vulcan.util.ThemeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The photo gallery, opened from a gallery row of the feed, against the stub news server. */
@RunWith(RobolectricTestRunner.class)
public class AtlasActivityTest {
    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.shared();
        ServerCalls.pointAt(server);
        ConfigState.sessionToken = "test";
    }

    @Test
    public void galleryRowOpensAtlasWithServersImages() throws Exception {
        // The channel id and title must match a gallery row the stub server returns for that
        // channel.
        Intent intent = clickFeedRow("80000006", "Autumn in the hill parks");
        assertEquals(AtlasActivity.class.getName(), intent.getComponent().getClassName());

        // Only create() has run at this point, so the activity exists but is not started or
        // resumed yet.
        ActivityController<AtlasActivity> controller = Robolectric.buildActivity(AtlasActivity.class, intent).create();
        // The save button shows at once; a tap before the gallery arrives saves nothing.
        controller.get().findViewById(R.id.iv_atlas_save).performClick();
        AtlasActivity atlas = controller.start().postCreate(null).resume().visible().get();
        // Up to 500 rounds of idle, each a 10 ms sleep plus 100 ms of looper time; the assertion
        // below then reports a timeout instead of a null dereference.
        for (int i = 0; i < 500 && atlas.items == null; i++) {
            idle();
        }
        assertNotNull("the gallery never arrived", atlas.items);
        List<String> images = new ArrayList<>();
        for (int i = 0; i < atlas.items.size(); i++) {
            images.add(atlas.items.get(i).image);
        }
        // The server's port is picked at run time, so the expected image links are built from it.
        String host = "http://127.0.0.1:" + server.port() + "/img/";
        assertEquals(Arrays.asList(host + "g2001-0.png", host + "g2001-1.png", host + "g2001-2.png",
                host + "g2001-3.png"), images);
        // "1/4" is the current position out of the four images, followed by two spaces and the
        // gallery title.
        assertEquals("1/4  Autumn in the hill parks",
                ((TextView) atlas.findViewById(R.id.tv_atlas_title)).getText().toString());
        // One page per image, then the related galleries.
        assertEquals(5, ((android.support.v4.view.ViewPager) atlas.findViewById(R.id.pager_image))
                .getAdapter().getCount());
    }

    @Test
    public void zoomStaysWhenThePhotoIsLaidOutAgain() {
        // A bare view and a no-op callback leave only ZoomHelper's geometry under test.
        ZoomHelper zoom = new ZoomHelper(new View(RuntimeEnvironment.getApplication()), () -> { });
        // Worked numbers: a 1080×1920 view showing a 1080×600 image centred vertically, (1920 −
        // 600) / 2 = 660, so it spans y 660 to 1260.
        zoom.setViewRect(new RectF(0, 0, 1080, 1920));
        // PhotoView hands its image bounds on at each layout.
        zoom.setImageRect(new RectF(0, 660, 1080, 1260));
        // Scaling by 2 about the view centre (540, 960) makes the displayed image 2 × 1080 = 2160
        // wide.
        zoom.scale(2f, 540, 960);
        // Handing in the same bounds again, as a relayout would, must keep the width at 2160
        // instead of falling back to 1080.
        zoom.setImageRect(new RectF(0, 660, 1080, 1260));
        assertEquals(2160f, zoom.getDisplayRect().width(), 0.01f);
    }

    /** Shows the channel's feed, waits for the server's rows and taps the one with this title. */
    public static Intent clickFeedRow(String channelId, String title) throws Exception {
        // The "feed" label and 2055 are passed on as they stand.
        return clickFeedRow(FeedFragment.newInstance(channelId, "feed", 2055), title);
    }

    /**
     * Takes a ready fragment so callers can prepare it first. Returns the intent the row started
     * for a result, or throws AssertionError after 500 rounds without a matching row.
     */
    public static Intent clickFeedRow(FeedFragment feed, String title) throws Exception {
        // A plain FragmentActivity hosts the fragment, so no app screen or its requests get
        // involved.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // As MainActivity does before it shows the feeds.
        host.setTheme(ThemeUtils.getThemeStyle());
        ThemeUtils.applyThemeAttrs(host.getTheme());
        // commitNow adds the fragment at once, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        RecyclerView list = findRecycler(feed.getView());
        for (int i = 0; i < 500; i++) {
            idle();
            // Robolectric runs no real layout pass here, so each round measures and lays out the
            // list by hand at 1080×5000; this binds newly arrived rows as children, and the tall
            // height lets many bind at once.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 5000);
            for (int c = 0; c < list.getChildCount(); c++) {
                TextView titleView = (TextView) list.getChildAt(c).findViewById(R.id.txt_news_item_title);
                // Children without a title view, such as other row kinds, are skipped.
                if (titleView != null && title.equals(titleView.getText().toString())) {
                    list.getChildAt(c).performClick();
                    // The row starts its activity for a result, so the intent is read from that
                    // queue rather than the plain started-activity one.
                    return shadowOf(host).getNextStartedActivityForResult().intent;
                }
            }
        }
        throw new AssertionError("no row titled " + title);
    }

    /**
     * Depth-first search in child order; returns the first RecyclerView found, or null when the
     * tree has none.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the server answer, then runs what Volley and the app posted to the main looper. */
    public static void idle() throws InterruptedException {
        // The sleep gives network threads real time; idleFor then runs main-looper tasks due
        // within 100 ms of fake time.
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}

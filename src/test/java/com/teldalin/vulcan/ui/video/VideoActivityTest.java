/*
 * Opens the label video feed for label "2", named "Sports", against the stub server with a session
 * token set. The test first checks that the title bar shows the label name. It then polls the
 * feed's adapter until rows with news ids appear. Every such row must carry labelId "2" in its
 * paraMap, the first id must be v3002, and v3009 must be among them.
 */
package com.teldalin.vulcan.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.teldalin.athena.bean.news.NewsSummaryInfo;
import com.teldalin.athena.config.ConfigState;
import com.teldalin.stubserver.NewsServer;
import com.teldalin.vulcan.ServerCalls;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.feed.NewsAdapter;
import com.teldalin.vulcan.ui.widget.PtrRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The label video feed against the stub news server: only the label's videos. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Before
    public void setUp() throws Exception {
        NewsServer server = NewsServer.shared();
        ServerCalls.pointAt(server);
        // The session of the start path: the feed loads only with one.
        ConfigState.sessionToken = "test";
    }

    @Test
    public void labelFeedShowsTheLabelsVideos() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("videoLabelId", "2").putExtra("videoLabelName", "Sports");
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        assertEquals("Sports", ((TextView) activity.findViewById(R.id.txt_title_bar_title)).getText().toString());
        PtrRecyclerView feed = activity.findViewById(R.id.feed_list);
        // PtrRecyclerView wraps the list, so the adapter is read from its refreshable view and
        // cast to the app's NewsAdapter.
        NewsAdapter adapter = (NewsAdapter) ((RecyclerView) feed.getRefreshableView()).getAdapter();

        List<String> ids = new ArrayList<>();
        long deadline = System.currentTimeMillis() + 10000;
        // The loop ends after the first pass that finds any ids, so the list holds the rows from a
        // single scan and is not added to across passes. The wait is bounded at 10 seconds.
        while (ids.isEmpty()) {
            assertTrue("no answer from the server", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            for (int i = 0; i < adapter.getItemCount(); i++) {
                NewsSummaryInfo item = adapter.getNewsItem(i);
                if (item != null && item.newsId != null) {
                    // The news id is the assert message, so a row from another label is named when
                    // the check fails.
                    assertEquals(item.newsId, "2", item.paraMap.labelId);
                    ids.add(item.newsId);
                }
            }
        }
        // This checks order as well as membership: v3002 has to be the first row with an id.
        assertEquals("v3002", ids.get(0));
        assertTrue(ids.toString(), ids.contains("v3009"));
    }
}

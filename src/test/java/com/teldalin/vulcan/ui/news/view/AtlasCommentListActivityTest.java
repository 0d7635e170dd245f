/*
 * Opens the comment list for gallery g2001 with the extras the screen reads. It then waits in real
 * time until slot 1 of the activity's requests array is cleared, which the test takes as the
 * comment load having answered. Finally it checks the single comment the stub server holds, the
 * stored count and the list's one header view.
 */
package com.teldalin.vulcan.ui.news.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.teldalin.stubserver.NewsServer;
import com.teldalin.vulcan.ServerCalls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The comment list of a gallery against the stub news server. */
@RunWith(RobolectricTestRunner.class)
public class AtlasCommentListActivityTest {

    @Before
    public void setUp() throws Exception {
        NewsServer server = NewsServer.shared();
        ServerCalls.pointAt(server);
    }

    @Test
    public void galleryCommentsListed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AtlasCommentListActivity.class)
                .putExtra("newsId", "g2001").putExtra("newsType", "ATLAS");
        AtlasCommentListActivity list = Robolectric.buildActivity(AtlasCommentListActivity.class, intent).setup().get();
        // A ten-second wall-clock limit; each round runs the main looper, then sleeps 10 ms so
        // network threads can progress.
        long deadline = System.currentTimeMillis() + 10000;
        while (list.requests[1] != null) {
            assertTrue("no answer from the server", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, list.adapter.comments.size());
        assertEquals("The bridge photo is lovely.", list.adapter.comments.get(0).content);
        assertEquals(1, list.commentCount);
        assertEquals(1, list.commentList.getHeaderViewsCount());
    }
}

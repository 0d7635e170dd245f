/*
 * Opens EventActivity against the stub server and polls until newsList is filled, failing after 10
 * s. It then checks the three events and that tapping the first starts WebEmbedActivity with that
 * event's share URL.
 */
package com.teldalin.vulcan.ui.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.teldalin.stubserver.NewsServer;
import com.teldalin.vulcan.ServerCalls;
import com.teldalin.vulcan.ui.news.view.WebEmbedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The events screen against the stub news server: the list loads and a row opens the event's page. */
@RunWith(RobolectricTestRunner.class)
public class EventActivityTest {

    @Before
    public void setUp() throws Exception {
        NewsServer server = NewsServer.shared();
        ServerCalls.pointAt(server);
    }

    @Test
    public void eventsListedAndRowOpensItsPage() throws Exception {
        EventActivity events = Robolectric.buildActivity(EventActivity.class).setup().get();
        long deadline = System.currentTimeMillis() + 10000;
        while (events.newsList == null) {
            assertTrue("no answer from the server", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        ListView list = events.listView;
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Marathon cheer map", events.newsList.get(0).title);

        // The list is not laid out, so the row view is built from the adapter and passed to
        // performItemClick for position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        Intent opened = shadowOf(events).getNextStartedActivity();
        assertEquals(WebEmbedActivity.class.getName(), opened.getComponent().getClassName());
        // The first event is n1007, so the opened page is the share path for that id.
        assertTrue(opened.getStringExtra("url").endsWith("/share/n1007"));
    }
}

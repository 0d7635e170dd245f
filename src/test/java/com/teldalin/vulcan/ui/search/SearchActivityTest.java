/*
 * Runs a search through the IME search action against the stub server. The test waits until
 * searchCall is cleared, which it takes as the end of the request. It collects the result titles
 * and checks for two tram articles. After a full teardown, a fresh activity must list the trimmed
 * keyword first in its history, so the history has to outlive the activity instance.
 */
package com.teldalin.vulcan.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import com.teldalin.athena.bean.news.NewsSummaryInfo;
import com.teldalin.stubserver.NewsServer;
import com.teldalin.vulcan.ServerCalls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The search screen against the stub news server: a keyword finds articles and stays in the history. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() throws Exception {
        NewsServer server = NewsServer.shared();
        ServerCalls.pointAt(server);
    }

    @Test
    public void keywordFindsArticlesAndIsKeptInHistory() throws Exception {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity search = controller.get();
        // The surrounding spaces are deliberate; the history check at the end expects "tram", so
        // the keyword is trimmed before it is stored.
        search.searchEdit.setText(" tram ");
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        long deadline = System.currentTimeMillis() + 10000;
        // The loop polls the field rather than the adapter. Each pass idles the main looper and
        // then sleeps 10 ms so the network thread can answer, for at most 10 seconds.
        while (search.searchCall != null) {
            assertTrue("no answer from the server", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < search.resultAdapter.getItemCount(); i++) {
            NewsSummaryInfo item = search.resultAdapter.getNewsItem(i);
            // Null items and rows without a title are skipped, so only article rows are compared.
            if (item != null && item.title != null) {
                titles.add(item.title);
            }
        }
        assertTrue(titles.toString(), titles.contains("New tram line opens across the river"));
        assertTrue(titles.toString(), titles.contains("Riding the new tram line"));
        // The activity is destroyed completely before the second one is built, so the second check
        // cannot read in-memory state from the first.
        controller.pause().stop().destroy();

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals("tram", again.historyAdapter.getHistory().get(0));
    }
}

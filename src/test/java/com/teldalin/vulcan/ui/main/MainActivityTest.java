package com.teldalin.vulcan.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldalin.athena.bean.news.NewsSummaryInfo;
import com.teldalin.athena.config.ConfigState;
import com.teldalin.stubserver.NewsServer;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ServerCalls;
import com.teldalin.vulcan.app.UserSession;
import com.teldalin.vulcan.db.NewsListDao;
import com.teldalin.vulcan.ui.feed.FeedFragment;
import com.teldalin.vulcan.ui.feed.NewsAdapter;
import com.teldalin.vulcan.ui.news.view.DetailsActivity;
import com.teldalin.vulcan.ui.splash.WelcomeActivity;
import com.teldalin.vulcan.ui.widget.PtrRecyclerView;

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

/** The start path against the stub news server: splash, main screen, and the rules of a channel's feed. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** The ten newest Headlines articles of the seed, newest first: the feed's first page. */
    private static final List<String> FIRST_PAGE = Arrays.asList("New tram line opens across the river",
            "Library extends opening hours for exam season", "Storm warning for the coast tonight",
            "Harbour ferry timetable changes on Monday", "New cycle lanes on the ring road",
            "Old cinema reopens after repairs", "Council approves a second public pool",
            "Water mains work closes Mill Street", "Night buses return to the old town",
            "Street market moves to the station square");

    private NewsServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.shared();
        app = RuntimeEnvironment.getApplication();
        ServerCalls.pointAt(server);
        // The feed cache lives as long as the test run: each test starts without the seed's rows.
        NewsListDao.deleteNewsByIds(new String[] {"n10"});
    }

    @Test
    public void launcherReachesMainScreenWithServersChannelsAndRows() throws Exception {
        // A new install: no user yet (the session is static and outlives earlier tests), so the
        // splash registers the device and fetches the channel list.
        UserSession.refreshUser();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            idle();
            next = shadowOf(welcome).getNextStartedActivity();
        }
        assertNotNull("the splash never left", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.fine_tabs)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        // The enabled channels of the seed by sort (Travel is off), not the asset's list.
        assertEquals(Arrays.asList("Headlines", "Video", "Tech", "Sports", "Finance", "Pictures"), titles);

        FeedFragment first = null;
        // The pages are nested in the tab fragment that holds the pager.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof FeedFragment && "80000001".equals(f.getArguments().getString("channelId"))) {
                    first = (FeedFragment) f;
                }
            }
        }
        assertNotNull("no feed page for the first channel", first);
        assertEquals(FIRST_PAGE, waitForRefresh(first));
        assertEquals(FIRST_PAGE.get(0), firstShownRowTitle(first));
    }

    @Test
    public void scrollingToTheEndAddsTheNextPage() throws Exception {
        FeedFragment feed = showFeed();
        List<String> rows = waitForRefresh(feed);
        assertEquals(FIRST_PAGE, rows);

        RecyclerView list = list(feed);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        for (int i = 0; i < 300 && !rows.contains("Parks department plants two hundred trees"); i++) {
            idle();
            rows = rowTitles(feed);
        }
        List<String> both = new ArrayList<>(FIRST_PAGE);
        both.addAll(Arrays.asList("City hall clock is running again", "Parks department plants two hundred trees"));
        assertEquals(both, rows);
    }

    @Test
    public void serverStoppedShowsCachedRows() throws Exception {
        NewsServer own = new NewsServer(0, NewsServer.DEFAULT_SEED).start();
        try {
            ServerCalls.pointAt(own);
            assertEquals(FIRST_PAGE, waitForRefresh(showFeed()));
        } finally {
            own.stop();
        }

        // A new page of the channel: the refresh fails, the rows come from the local cache.
        FeedFragment offline = showFeed();
        assertEquals(FIRST_PAGE, waitForRefresh(offline));
        assertEquals(FIRST_PAGE.get(0), firstShownRowTitle(offline));
    }

    @Test
    public void newsPushLeadsBackToTheMainScreenOnlyWhenNoneIsOpen() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(pushedArticle().getBooleanExtra("backMainUI", true));

        main.pause().stop().destroy();
        Intent open = pushedArticle();
        assertTrue(open.getBooleanExtra("backMainUI", false));
        // Back ends in DetailsActivity.finish, which starts the main screen for such a push.
        Robolectric.buildActivity(DetailsActivity.class, open).setup().get().finish();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Sends a Getui news push for n1001; returns the article screen's intent that it started. */
    private Intent pushedArticle() throws Exception {
        assertTrue(com.igexin.sdk.StandInPushServer.send(app, "{\"type\":\"newsDetail\",\"content\":\"Headline\","
                + "\"param\":{\"newsId\":\"n1001\",\"newsType\":\"NEWS\",\"parentId\":80000001,"
                + "\"parentType\":\"CHANNEL\",\"srcDisplay\":false}}"));
        idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        while (open != null && !DetailsActivity.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the push opened no article", open);
        return open;
    }

    /** The Headlines feed as NewsFragment makes it, alone in a screen. */
    private static FeedFragment showFeed() {
        ConfigState.sessionToken = "test";
        FeedFragment feed = FeedFragment.newInstance("80000001", "Headlines", 2055);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        return feed;
    }

    /** Waits for the page's first refresh (AutoRefreshTask runs 500 ms after the view) to end; returns its rows' titles. */
    private static List<String> waitForRefresh(FeedFragment feed) throws Exception {
        PtrRecyclerView pull = (PtrRecyclerView) feed.getView().findViewById(R.id.feed_list);
        for (int i = 0; i < 6; i++) {
            idle();
        }
        for (int i = 0; i < 300 && pull.isRefreshing(); i++) {
            idle();
        }
        assertFalse("the refresh never ended", pull.isRefreshing());
        return rowTitles(feed);
    }

    private static RecyclerView list(FeedFragment feed) {
        return (RecyclerView) ((PtrRecyclerView) feed.getView().findViewById(R.id.feed_list)).getRefreshableView();
    }

    /** The titles of the news rows in the adapter, top to bottom (the note, bar and footer have none). */
    private static List<String> rowTitles(FeedFragment feed) {
        NewsAdapter adapter = (NewsAdapter) list(feed).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            NewsSummaryInfo item = adapter.getNewsItem(i);
            if (item.newsId != null) {
                titles.add(item.title);
            }
        }
        return titles;
    }

    /** The title the first news row on screen shows. */
    private static String firstShownRowTitle(FeedFragment feed) {
        RecyclerView list = list(feed);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.txt_news_item_title);
            if (title != null) {
                return title.getText().toString();
            }
        }
        return null;
    }

    /** Lets the server answer, then runs what Volley and the app posted to the main looper. */
    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}

/*
 * Opens the article screen for n1001 and waits for its detail and its three comments. It then
 * pauses the choreographer and advances main-looper time so the bullet-comment view launches its
 * bubbles. The test finds the DanmuView among the root view's children and reads the text of each
 * bubble. It expects exactly the three comment texts as a set, so order and lane do not matter.
 */
package com.teldalin.vulcan.ui.news.view;

import static com.teldalin.vulcan.ServerCalls.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.teldalin.stubserver.NewsServer;
import com.teldalin.vulcan.ServerCalls;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.news.adapter.CommentAdapter;
import com.teldalin.vulcan.ui.widget.Danmu.DanmuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Bullet comments over the article, fed from the comments the stub news server holds. */
@RunWith(RobolectricTestRunner.class)
public class DanmuTest {

    @Test
    public void loadedCommentsFlyAcrossTheArticle() throws Exception {
        ServerCalls.pointAt(NewsServer.shared());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("newsId", "n1001").putExtra("newsType", "NEWS")
                .putExtra("parentType", "CHANNEL").putExtra("parentId", "80000001");
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        waitFor(() -> details.newsDetail != null);
        WebView page = details.webview;
        // The shadow web view does not finish pages by itself, so onPageFinished is called by
        // hand; the comment wait below depends on what it starts.
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/");
        // The list wraps its adapter to add header views, so the CommentAdapter is unwrapped to
        // reach its comments.
        CommentAdapter comments = (CommentAdapter) ((HeaderViewListAdapter) details.listView.getAdapter()).getWrappedAdapter();
        waitFor(() -> comments.comments.size() == 3);

        // Frames now run only as the clock is advanced, so the 7.5 s flights do not end at once.
        ShadowChoreographer.setPaused(true);
        // Each of the three lanes launches its first bubble within a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        // The last DanmuView among the root's children is the one kept.
        DanmuView danmu = null;
        ViewGroup root = details.findViewById(R.id.root_view);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof DanmuView) {
                danmu = (DanmuView) root.getChildAt(i);
            }
        }
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < danmu.getChildCount(); i++) {
            // Each bubble is a ViewGroup whose first child is the TextView holding the comment
            // text.
            shown.add(((TextView) ((ViewGroup) danmu.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("Finally! My commute just got twenty minutes shorter.",
                "Are bikes allowed on board?", "Only outside rush hour, the sign at the stop says.")), shown);
    }
}

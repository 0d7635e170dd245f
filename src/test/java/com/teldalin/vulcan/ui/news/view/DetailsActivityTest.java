/*
 * Exercises the article screen against the shared stub server, logged in as a fixed test account
 * before each test. Tests open DetailsActivity either from a bound NewsAdapter row or through
 * open. open waits for newsDetail and then fires onPageFinished by hand so the loads that follow
 * the page begin. Outcomes are checked in the UI (toasts, adapter rows, web view state) and on the
 * server itself, through RemoteApi calls made blocking by ServerCalls.call or through the server's
 * own records. The private helpers drive the comment editor, the "more" menu and the report screen
 * by clicks, idling the main looper where the app posts work.
 */
package com.teldalin.vulcan.ui.news.view;

import static com.teldalin.vulcan.ServerCalls.waitFor;
import static com.teldalin.vulcan.ServerCalls.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.bean.news.LayoutInfo;
import com.teldalin.athena.bean.news.NewsSummaryInfo;
import com.teldalin.athena.remote.RemoteApi;
import com.teldalin.athena.social.ui.SocialActivity;
import com.teldalin.stubserver.NewsServer;
import com.teldalin.stubserver.StandInDevice;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ServerCalls;
import com.teldalin.vulcan.ui.feed.NewsAdapter;
import com.teldalin.vulcan.ui.news.adapter.CommentAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The article screen against the stub news server: opened from a feed row, comments, favourite, report. */
@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {
    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.shared();
        ServerCalls.pointAt(server);
        // Logging in before each test makes comment, favourite and report requests go out as this
        // account.
        ServerCalls.logIn("13800000002", "password2");
    }

    @Test
    public void feedRowOpensTheArticle() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity is the host, so the row's click lands in its started-activity queue;
        // the 0 is passed as it stands.
        NewsAdapter feed = new NewsAdapter(host, 0);
        NewsSummaryInfo row = new NewsSummaryInfo();
        row.newsId = "n1001";
        row.newsType = NewsSummaryInfo.NewsType.NEWS;
        row.parentType = NewsSummaryInfo.ParentType.CHANNEL;
        row.parentId = "80000001";
        row.categoryIds = "80000001";
        row.layoutType = LayoutInfo.LayoutType.SINGLE;
        row.title = "New tram line opens across the river";
        // A quiz, which the list has no row for, comes in the same batch and is left out.
        NewsSummaryInfo quiz = new NewsSummaryInfo();
        quiz.newsId = "q1";
        quiz.title = "Which line opens next?";
        quiz.layoutType = LayoutInfo.LayoutType.QUIZ;
        // Both entries go in as one batch; the position scan below finds where the adapter put the
        // article.
        feed.appendNews(new ArrayList<>(Arrays.asList(row, quiz)));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // onCreateViewHolder is called for the view type of each position the adapter reports, so
        // every type it keeps must be creatable.
        for (int i = 0; i < feed.getItemCount(); i++) {
            feed.onCreateViewHolder(list, feed.getItemViewType(i));
        }
        int position = 0;
        // View type 3 is the type this test binds the article row with; the scan stops at its
        // first position.
        while (feed.getItemViewType(position) != 3) {
            position++;
        }
        // The RecyclerView is never laid out, so the holder is created and bound by hand before
        // the click.
        RecyclerView.ViewHolder holder = feed.onCreateViewHolder(list, 3);
        feed.onBindViewHolder(holder, position);

        holder.itemView.performClick();

        Intent opened = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(DetailsActivity.class.getName(), opened.getComponent().getClassName());
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, opened).setup().get();
        waitFor(() -> details.newsDetail != null);
        // The article is loaded as HTML data with a base URL; the title and body text are looked
        // for in that data.
        String page = shadowOf(details.webview).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("New tram line opens across the river"));
        assertTrue(page.contains("The eastern tram line carried its first passengers"));

        // A link followed out of the article leaves the app's script bridges behind.
        assertNotNull(shadowOf(details.webview).getJavascriptInterface("newslistner"));
        // The web view client's navigation hook is called directly with an outside link, as the
        // web view would on a tap.
        shadowOf(details.webview).getWebViewClient().shouldOverrideUrlLoading(details.webview, "https://example.org/");
        assertNull(shadowOf(details.webview).getJavascriptInterface("newslistner"));
        assertNull(shadowOf(details.webview).getJavascriptInterface("imagelistner"));

        // An article shown as its source page gets no bridges either.
        Intent source = new Intent(opened).putExtra("newsId", "n1004").putExtra("displaySrc", true);
        DetailsActivity external = Robolectric.buildActivity(DetailsActivity.class, source).setup().get();
        waitFor(() -> external.newsDetail != null);
        // With displaySrc the web view loads the server's /origin/ page by URL instead of HTML
        // data.
        assertTrue(shadowOf(external.webview).getLastLoadedUrl().endsWith("/origin/n1004"));
        assertNull(shadowOf(external.webview).getJavascriptInterface("newslistner"));
    }

    @Test
    public void shortCommentRefusedThenCommentPostedAndListed() throws Exception {
        // The test waits for the empty-comment row before sending, so it only goes on once the
        // first comment page has come back empty.
        DetailsActivity details = open("n1004");
        waitFor(() -> noCommentRowShown(details));
        CommentAdapter comments = (CommentAdapter) ((HeaderViewListAdapter) details.listView.getAdapter()).getWrappedAdapter();

        // A two-character comment is refused with a toast, and nothing is added to the adapter.
        send(details, "好的");
        assertEquals("至少3个中文字哦", ShadowToast.getTextOfLatestToast());
        assertTrue(comments.comments.isEmpty());

        send(details, "利率还会再降吗");
        // The new comment shows in the adapter at once; its commentId is only filled in when the
        // post returns, which the wait below relies on.
        assertEquals("利率还会再降吗", comments.comments.get(0).content);
        waitFor(() -> comments.comments.get(0).commentId != null);
        // Reading the comments back from the server and matching the first id shows that the post
        // really arrived there.
        Messages.COMMENTS onServer = call(cb -> RemoteApi.getComments(
                new com.teldalin.athena.bean.news.CommentParam("n1004", "NEWS"), cb));
        assertEquals(comments.comments.get(0).commentId, onServer.data.get(0).commentId);
    }

    @Test
    public void favouriteOnAndOffReachesTheServer() throws Exception {
        DetailsActivity details = open("n1003");
        assertFalse(details.collected);

        tapCollect(details);
        waitFor(() -> details.collected);
        // The server's own collect status confirms each toggle, not just the activity's flag.
        assertEquals(Boolean.TRUE, ServerCalls.<Messages.BOOL_OBJ>call(cb -> RemoteApi.getCollectStatus("n1003", cb)).data);

        tapCollect(details);
        waitFor(() -> !details.collected);
        assertEquals(Boolean.FALSE, ServerCalls.<Messages.BOOL_OBJ>call(cb -> RemoteApi.getCollectStatus("n1003", cb)).data);
    }

    @Test
    public void reportAcceptedOnceThenRefused() throws Exception {
        ReportActivity first = report("n1002");
        waitFor(first::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());

        // A second report of the same article is refused by the server; the screen shows the
        // refusal toast and stays open.
        ReportActivity second = report("n1002");
        // The refused screen never finishes, so the wait is on the toast text instead.
        waitFor(() -> "不能重复举报".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());
    }

    @Test
    public void weiboShareFromTheMenuPostsTheTitleAndShortLink() throws Exception {
        StandInDevice.installWeChatAndWeibo(RuntimeEnvironment.getApplication());
        DetailsActivity details = open("n1001");
        details.findViewById(R.id.img_details_more).performClick();
        // View id 4 in the menu is the Weibo entry this test taps.
        ShadowDialog.getLatestDialog().findViewById(4).performClick();
        ActivityController<SocialActivity> social = Robolectric.buildActivity(SocialActivity.class,
                shadowOf(details).getNextStartedActivity()).setup();
        StandInDevice.answerPartnerApp(social);
        // The editor waits for Weibo's short link behind a progress dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog is captured before waiting, so the wait is on that dialog and not on
        // a later one.
        waitFor(() -> !loading.isShowing());
        social.get().findViewById(R.id.txt_title_bar_enter).performClick();
        waitFor(social.get()::isFinishing);

        // The one status the server received: the title and the app name inside fullwidth square
        // brackets, U+FF3B and U+FF3D, followed by the server's short link /t/1.
        assertEquals(Collections.singletonList("\uFF3BNew tram line opens across the river | "
                + details.getString(R.string.app_name) + "\uFF3Dhttp://127.0.0.1:" + server.port() + "/t/1"),
                server.weiboStatuses());
    }

    private DetailsActivity open(String newsId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("newsId", newsId).putExtra("newsType", "NEWS")
                .putExtra("parentType", "CHANNEL").putExtra("parentId", "80000001");
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        waitFor(() -> details.newsDetail != null);
        // The page has finished loading in the web view: related news, then the first comment page.
        WebView page = details.webview;
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/");
        return details;
    }

    /** True once the first comment page has come back empty: the "no comment" row is a list header. */
    private static boolean noCommentRowShown(DetailsActivity details) {
        HeaderViewListAdapter rows = (HeaderViewListAdapter) details.listView.getAdapter();
        for (int i = 0; i < rows.getHeadersCount(); i++) {
            // Each header is built through the adapter and searched for the empty-comment image.
            if (rows.getView(i, null, details.listView).findViewById(R.id.img_detail_comment_empty) != null) {
                return true;
            }
        }
        return false;
    }

    /** Opens the comment editor from the bottom bar, types the text and sends it. */
    private void send(DetailsActivity details, String text) throws Exception {
        details.findViewById(R.id.ll_editComment).performClick();
        // Runs the transaction the click queued, so the editor can be found by its tag straight
        // away.
        details.getFragmentManager().executePendingTransactions();
        DialogFragment editor = (DialogFragment) details.getFragmentManager().findFragmentByTag("CommentEdit");
        assertNotNull(editor);
        ((EditText) editor.getView().findViewById(R.id.comment_edit)).setText(text);
        editor.getView().findViewById(R.id.comment_send).performClick();
        // Runs what the send posted to the main looper, so the toast or the new adapter row is in
        // place on return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the "more" menu and taps its favourite item (item id 6 in ShareDialog). */
    private static void tapCollect(DetailsActivity details) {
        details.findViewById(R.id.img_details_more).performClick();
        ShareDialog menu = (ShareDialog) ShadowDialog.getLatestDialog();
        menu.findViewById(6).performClick();
        // Runs the favourite request the tap posted; the caller then waits for the server's
        // answer.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the report screen, picks the first reason and submits it. */
    private static ReportActivity report(String newsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("newsId", newsId);
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        GridView reasons = activity.findViewById(R.id.reason_grid);
        // Clicks position 0 with a freshly built row view, picking the first reason as a real tap
        // would.
        reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
        // Submitting is asynchronous; callers wait for the screen to finish or for the refusal
        // toast.
        activity.findViewById(R.id.action_report).performClick();
        return activity;
    }
}

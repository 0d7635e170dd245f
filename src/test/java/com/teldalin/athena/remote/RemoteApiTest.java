/*
 * Drives RemoteApi's real HTTP path against the shared stub news server. ServerCalls.call turns
 * each callback request into a blocking call: it idles the main looper until the answer arrives
 * and fails on a null result. setUp points the app at the server and clears the session token.
 * Tests that need a signed-in user call logIn first, which copies the returned credential into
 * ConfigState.sessionToken so later requests carry it.
 */
package com.teldalin.athena.remote;

import static com.teldalin.vulcan.ServerCalls.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.bean.news.CommentInfo;
import com.teldalin.athena.bean.news.CommentItem;
import com.teldalin.athena.bean.news.CommentParam;
import com.teldalin.athena.bean.news.LayoutInfo;
import com.teldalin.athena.bean.news.NewsCollectReqInfo;
import com.teldalin.athena.bean.news.NewsSummaryInfo;
import com.teldalin.athena.bean.user.LoginInfo;
import com.teldalin.athena.bean.user.RegisterInfo;
import com.teldalin.athena.config.ConfigState;
import com.teldalin.athena.util.HashUtils;
import com.teldalin.stubserver.NewsServer;
import com.teldalin.vulcan.ServerCalls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** RemoteApi through the real HttpRequest against the stub news server. */
@RunWith(RobolectricTestRunner.class)
public class RemoteApiTest {
    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.shared();
        ServerCalls.pointAt(server);
        // The literal string "null" replaces any credential an earlier test left, since the
        // session token is static and outlives each test.
        ConfigState.sessionToken = "null";
    }

    @Test
    public void registerWithAuthCodeThenLogIn() throws Exception {
        Messages.BOOL_OBJ sent = call(cb -> RemoteApi.requestAuthCode("13912345678", true, cb));
        assertTrue(sent.data);

        RegisterInfo registerInfo = new RegisterInfo();
        registerInfo.mobile = "13912345678";
        // The code is read back from the stub server, which keeps the last code it issued per
        // number, so no SMS is needed.
        registerInfo.code = server.lastAuthCode("13912345678");
        // Passwords travel as MD5 hashes, and login() hashes the same plaintext the same way, so
        // both requests send one value.
        registerInfo.pwd = HashUtils.md5("secret99");
        Messages.USER_INFO registered = call(cb -> RemoteApi.register(registerInfo, cb));
        assertNotNull(registered.data.credential);

        Messages.USER_INFO loggedIn = call(cb -> RemoteApi.login(login("13912345678", "secret99"), cb));
        // Login must resolve to the account register just created, shown by an equal uId.
        assertEquals(registered.data.uId, loggedIn.data.uId);
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        // The login tests sign this number in with password1, so password2 is refused here.
        Messages.USER_INFO result = call(cb -> RemoteApi.login(login("13800000001", "password2"), cb));
        assertNull(result.data);
        assertNotEquals(0, result.code);
        assertFalse(result.message.isEmpty());
    }

    @Test
    public void commentPostedThenListed() throws Exception {
        logIn("13800000002", "password2");
        CommentInfo comment = new CommentInfo();
        comment.messageId = "n1004";
        comment.messageType = "NEWS";
        comment.content = "Rates will fall by spring.";
        Messages.BOOL_OBJ posted = call(cb -> RemoteApi.submitComment(comment, cb));
        assertTrue(posted.data);

        Messages.COMMENTS list = call(cb -> RemoteApi.getComments(new CommentParam("n1004", "NEWS"), cb));
        CommentItem first = list.data.get(0);
        // The submit answer returns the new commentId in its attached map, and that comment must
        // head the list.
        assertEquals(posted.attached.get("commentId"), first.commentId);
        assertEquals("Rates will fall by spring.", first.content);
        // A count of 1 holds only while this test is the one that comments on n1004.
        assertEquals("1", list.attached.get("totalCount"));
    }

    @Test
    public void favouriteAddedListedRemoved() throws Exception {
        logIn("13800000002", "password2");
        NewsCollectReqInfo favourite = new NewsCollectReqInfo();
        favourite.newsId = "n1003";
        favourite.newsType = NewsSummaryInfo.NewsType.NEWS;
        assertTrue(ServerCalls.<Messages.BOOL_OBJ>call(cb -> RemoteApi.collectNews(favourite, cb)).data);
        // The user starts with no favourites, so the list is exactly the id just added.
        assertEquals("[n1003]", favourites().toString());

        assertTrue(ServerCalls.<Messages.BOOL_OBJ>call(cb -> RemoteApi.uncollectNews(favourite, cb)).data);
        assertTrue(favourites().isEmpty());
    }

    /**
     * Each layout from the server wraps one favourite, and its first summary's newsId stands for
     * it.
     */
    private List<String> favourites() throws Exception {
        Messages.LAYOUTS list = call(RemoteApi::getCollectList);
        List<String> ids = new ArrayList<>();
        for (LayoutInfo layout : list.data) {
            ids.add(layout.newsSummaryInfoList.get(0).newsId);
        }
        return ids;
    }

    /** Logs in and makes the user's credential the session token, as UserSession does. */
    private void logIn(String mobile, String password) throws Exception {
        Messages.USER_INFO result = call(cb -> RemoteApi.login(login(mobile, password), cb));
        // Later requests send this token in place of the value setUp left.
        ConfigState.sessionToken = result.data.credential;
    }

    private static LoginInfo login(String mobile, String password) {
        LoginInfo info = new LoginInfo();
        info.mobile = mobile;
        info.pwd = HashUtils.md5(password);
        return info;
    }
}

package com.teldalin.vulcan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.bean.user.LoginInfo;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.prefs.TestPrefs;
import com.teldalin.athena.remote.DomainManager;
import com.teldalin.athena.remote.RemoteApi;
import com.teldalin.athena.util.HashUtils;
import com.teldalin.stubserver.NewsServer;
import com.teldalin.vulcan.app.UserSession;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** Waiting for the stub server's answers: Volley delivers them on the paused main looper. */
public final class ServerCalls {
    private ServerCalls() {
    }

    public interface Send<T> {
        void send(ResultCallback<T> callback);
    }

    /** Idles the main looper until the condition holds, for up to 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("no answer from the server", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Sends, then waits until the callback has a result, which must not be null. */
    @SuppressWarnings("unchecked")
    public static <T> T call(Send<T> request) throws Exception {
        final Object[] result = new Object[1];
        final boolean[] done = new boolean[1];
        request.send((value, error) -> {
            result[0] = value;
            done[0] = true;
        });
        waitFor(() -> done[0]);
        assertNotNull("the request failed", result[0]);
        return (T) result[0];
    }

    /**
     * Points the app at a stub server through the custom address of the debug settings. DomainManager
     * is made once per process; under Robolectric it outlives the Application of the test that made
     * it, whose settings it reads, so it is made again with this test's Application.
     */
    public static void pointAt(NewsServer server) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestPrefs.setCustomIp(app, "127.0.0.1:" + server.port());
        TestPrefs.setDomainIndex(app, 3);
        Field instance = DomainManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        DomainManager.init(app);
    }

    /** Logs in on the server and makes that user the session's. */
    public static void logIn(String mobile, String password) throws Exception {
        LoginInfo login = new LoginInfo();
        login.mobile = mobile;
        login.pwd = HashUtils.md5(password);
        UserSession.setUser(ServerCalls.<Messages.USER_INFO>call(cb -> RemoteApi.login(login, cb)).data);
    }
}

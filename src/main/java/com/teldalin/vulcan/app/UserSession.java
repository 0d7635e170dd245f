package com.teldalin.vulcan.app;

import android.content.Context;

import com.teldalin.athena.bean.user.UserInfo;
import com.teldalin.athena.config.ConfigState;
import com.teldalin.athena.http.HttpRequest;
import com.teldalin.athena.prefs.NewsPrefs;
import com.teldalin.athena.prefs.UserPrefs;
import com.teldalin.athena.remote.RemoteApi;
import com.teldalin.vulcan.api.ApiRequests;
import com.teldalin.vulcan.bean.news.ChannelInfo;
import com.teldalin.vulcan.db.UserInfoDao;

import java.util.List;

/**
 * The current user of the app: kept in the user_info table and published to ConfigState, where the
 * rest of the code reads the user id (baseUrl) and the session token. init only loads the last user;
 * requests start with refreshLogin.
 */
public abstract class UserSession {

    public interface ResultCallback<T> {
        void onResult(T result);
    }

    /**
     * Gets the channel list of a refresh: the new list, or null on failure or when nothing changed.
     */
    interface ChannelListener {
        void onChannels(List<ChannelInfo> channels);
    }

    static class SessionState {
        Context appContext;
        UserInfo user = new UserInfo();
        /**
         * Slot 0 holds the login request of a refresh (device registration or credential check),
         * slot 1 its channel list request.
         */
        final HttpRequest[] pendingRequests = new HttpRequest[2];
        ChannelListener channelCallback;
        ResultCallback<Boolean> loginCallback;
    }

    static final SessionState state = new SessionState();

    /**
     * Loads the user who used the app last; a new install has none until refreshLogin registers
     * the device.
     */
    public static void init(Context context) {
        state.appContext = context.getApplicationContext();
        String uId = UserPrefs.getLastUserId(state.appContext, null);
        if (uId != null) {
            state.user = UserInfoDao.loadUserInfo(uId);
        }
        publish(state.user);
    }

    public static UserInfo getUser() {
        return state.user;
    }

    public static void setUser(UserInfo user) {
        state.user = user;
        UserInfoDao.saveUserInfo(user);
        UserPrefs.setLastUserId(state.appContext, user.uId);
        if (user.isGuest()) {
            UserPrefs.setGuestUserId(state.appContext, user.uId);
        }
        publish(user);
    }

    public static boolean isGuest() {
        return state.user.isGuest();
    }

    /**
     * Logout: the session goes back to the device's guest user.
     */
    public static void refreshUser() {
        String guestId = UserPrefs.getGuestUserId(state.appContext);
        state.user = guestId != null ? UserInfoDao.loadUserInfo(guestId) : new UserInfo();
        UserPrefs.setLastUserId(state.appContext, guestId);
        publish(state.user);
    }

    /**
     * Without a credential the device registers for a guest user; with one the server checks it,
     * and a credential it refuses is replaced by a new guest registration. A successful login then
     * fetches the channel list, and the callback gets true once that has answered, false when the
     * login failed. A call while a refresh runs only replaces the callback.
     */
    public static void refreshLogin(ResultCallback<Boolean> callback) {
        state.loginCallback = callback;
        if (state.pendingRequests[0] != null || state.pendingRequests[1] != null) {
            return;
        }
        if (state.user.credential == null) {
            state.pendingRequests[0] = RemoteApi.registerDevice(new DeviceRegisterCallback(state));
        } else {
            state.pendingRequests[0] = RemoteApi.checkLoginCredential(new CredentialCheckCallback(state));
        }
    }

    /**
     * The caller is going away: the running refresh ends without calling it back.
     */
    public static void clearLoginCallback() {
        state.loginCallback = null;
    }

    static void requestChannels() {
        state.channelCallback = new LoginFinishListener();
        state.pendingRequests[1] = ApiRequests.fetchChannelList(
                new ChannelListCallback(state, NewsPrefs.getChannelVersion(state.appContext)));
    }

    static void finishLogin(boolean success) {
        ResultCallback<Boolean> callback = state.loginCallback;
        state.loginCallback = null;
        if (callback != null) {
            callback.onResult(success);
        }
    }

    private static void publish(UserInfo user) {
        ConfigState.baseUrl = user.uId != null ? user.uId : "";
        ConfigState.sessionToken = user.credential;
    }

    static class LoginFinishListener implements ChannelListener {
        @Override
        public void onChannels(List<ChannelInfo> channels) {
            finishLogin(true);
        }
    }
}

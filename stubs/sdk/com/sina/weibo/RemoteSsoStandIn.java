// Stand-in for the Weibo app's sign-in service (bound as "com.sina.weibo.remotessoservice"); the
// Weibo app is not served anywhere. It answers through the app's own com.b.ipc.IRemoteSso, naming
// its sign-in screen as the app reads it: the package from getToken, the class from getUserId.
package com.sina.weibo;

import android.os.IBinder;

import com.b.ipc.IRemoteSso;

public final class RemoteSsoStandIn extends IRemoteSso.Stub {
    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public String getToken() {
        return "com.sina.weibo";
    }

    @Override
    public String getUserId() {
        return SsoSignInActivity.class.getName();
    }

    @Override
    public String getSessionId() {
        return null;
    }
}

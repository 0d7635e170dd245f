// Stand-in for the Weibo app's sign-in service (bound as "com.sina.weibo.remotessoservice"); the
// Weibo app is not served anywhere. It answers through the app's own com.sina.sso.RemoteSSO, naming
// its sign-in screen as the app reads it: the package from getPackageName, the class from
// getActivityName.
package com.sina.weibo;

import android.os.IBinder;

import com.sina.sso.RemoteSSO;

public final class RemoteSsoStandIn extends RemoteSSO.Stub {
    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public String getPackageName() {
        return "com.sina.weibo";
    }

    @Override
    public String getActivityName() {
        return SsoSignInActivity.class.getName();
    }

    @Override
    public String getSessionId() {
        return null;
    }
}

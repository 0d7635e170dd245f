/*
 * Launches the single sign-on activity named by a bound remote service, then drops the binding.
 * When the service connects, the connection asks the service which package and activity to start.
 * It starts that activity for a result from the owner's activity, passing the configured app key
 * and redirect URI. It then unbinds and clears the owner's connection field, so each binding is
 * used for one launch only.
 */
package com.teldalin.athena.social.auth;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.sina.sso.RemoteSSO;
import com.teldalin.athena.social.ShareUtil;

class AuthServiceConnection implements ServiceConnection {

    final WeiboLogin owner;

    AuthServiceConnection(WeiboLogin owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The intent's package name comes from getPackageName() and its class name from
        // getActivityName().
        RemoteSSO remoteSso = RemoteSSO.Stub.asInterface(service);
        try {
            Intent intent = new Intent();
            intent.setClassName(remoteSso.getPackageName(), remoteSso.getActivityName());
            intent.putExtra("appKey", ShareUtil.weiboAppKey);
            intent.putExtra("redirectUri", ShareUtil.weiboRedirectUri);
            // Request code 0 is used, so the result comes back to the owner activity's
            // onActivityResult under that code.
            owner.activity.startActivityForResult(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even when building or starting the intent threw, so a failed launch still
        // releases the binding.
        owner.activity.unbindService(owner.serviceConnection);
        // Clearing the field marks that no binding is held any more.
        owner.serviceConnection = null;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {}
}

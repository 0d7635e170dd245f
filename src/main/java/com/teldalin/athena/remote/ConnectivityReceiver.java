package com.teldalin.athena.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 网络状态变化监听
class ConnectivityReceiver extends BroadcastReceiver {
    final NetworkMonitor.NetworkListener listener;

    ConnectivityReceiver(NetworkMonitor.NetworkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast delivered here is forwarded without checking its action; the filter used
        // at registration decides what arrives.
        listener.onNetworkChanged(context);
    }
}

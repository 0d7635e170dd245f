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
        // The action is not checked; the filter used at registration decides what arrives. Only a
        // change of the connection type is forwarded, as previous_current.
        NetworkState state = NetworkMonitor.refreshState();
        if (state != null) {
            listener.onNetworkChanged(state);
        }
    }
}

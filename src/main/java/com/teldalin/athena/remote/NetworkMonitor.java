package com.teldalin.athena.remote;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.teldalin.athena.util.NetworkUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the connectivity broadcasts and tells the registered listeners when the connection type
 * moves between none, Wi-Fi and mobile, as a previous_current NetworkState.
 */
public class NetworkMonitor {

    public interface NetworkListener {
        void onNetworkChanged(NetworkState state);
    }

    private static final int TYPE_NONE = 0;
    private static final int TYPE_WIFI = 1;
    private static final int TYPE_MOBILE = 2;

    private static Context appContext;
    private static ConnectivityReceiver receiver;
    private static int lastType = TYPE_NONE;
    private static final List<NetworkListener> listeners = new CopyOnWriteArrayList<NetworkListener>();

    public static void init(Context context) {
        if (receiver != null) {
            return;
        }
        appContext = context.getApplicationContext();
        lastType = currentType();
        receiver = new ConnectivityReceiver(new NetworkListener() {
            @Override
            public void onNetworkChanged(NetworkState state) {
                for (NetworkListener listener : listeners) {
                    listener.onNetworkChanged(state);
                }
            }
        });
        appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void register(NetworkListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregister(NetworkListener listener) {
        listeners.remove(listener);
    }

    /**
     * Reads the connection type again; returns the previous_current state when it changed since
     * the last reading, otherwise null.
     */
    static NetworkState refreshState() {
        int previous = lastType;
        lastType = currentType();
        if (previous == lastType) {
            return null;
        }
        return NetworkState.valueOf(typeName(previous) + "_" + typeName(lastType));
    }

    /**
     * A request to the app's hosts failed for good: the network may have gone without a broadcast
     * yet, so it is checked again and a change is passed on.
     */
    public static void onRequestFailed() {
        NetworkState state = refreshState();
        if (state != null && receiver != null) {
            receiver.listener.onNetworkChanged(state);
        }
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        return appContext != null && NetworkUtils.isWifi(appContext);
    }

    public static boolean isMobileNetwork() {
        return currentType() == TYPE_MOBILE;
    }

    /**
     * Network code sent in the User-Agent: 00 none, 01 Wi-Fi, 02 2G, 03 3G, 04 4G, 05 other mobile.
     */
    public static String getNetworkTypeId() {
        NetworkInfo info = activeInfo();
        if (info == null || !info.isConnected()) {
            return "00";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "01";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "02";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "03";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "04";
            default:
                return "05";
        }
    }

    private static NetworkInfo activeInfo() {
        return appContext != null ? NetworkUtils.getActiveNetworkInfo(appContext) : null;
    }

    private static int currentType() {
        NetworkInfo info = activeInfo();
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }

    private static String typeName(int type) {
        return type == TYPE_WIFI ? "WIFI" : type == TYPE_MOBILE ? "MOBILE" : "NONE";
    }
}

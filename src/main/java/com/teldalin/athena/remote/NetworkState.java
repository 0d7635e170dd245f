/*
 * Ordered pairs of two different connection types, NONE, WIFI or MOBILE.
 */
package com.teldalin.athena.remote;

/**
 * 网络状态
 */
public enum NetworkState {
    NONE_WIFI,
    NONE_MOBILE,
    WIFI_NONE,
    WIFI_MOBILE,
    MOBILE_NONE,
    MOBILE_WIFI
}

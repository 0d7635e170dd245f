/*
 * Builds an http URL on the item's current host while keeping the item itself, whose origin
 * HostHeaderRequest sends as the Host header.
 */
package com.teldalin.athena.http.bean;

public class HostParam extends HttpParam {
    public static final String PROTOCOL = "http://";

    public final HostItem hostItem;
    public String hostName;
    public String userAgent;
    public int retryCount = 0;

    public HostParam(HostItem hostItem, String url, byte[] params) {
        super(PROTOCOL + hostItem.current + url, params);
        this.hostItem = hostItem;
        this.hostName = hostItem.current;
    }

    public HostParam(HostItem hostItem, String url, String userAgent, String params) {
        this(hostItem, url, params.getBytes());
        this.userAgent = userAgent;
    }

    /**
     * Note the argument order: userAgent comes before url here, unlike the four-argument
     * constructor.
     */
    public HostParam(HostItem hostItem, String userAgent, String url) {
        this(hostItem, url, (byte[]) null);
        this.userAgent = userAgent;
    }
}

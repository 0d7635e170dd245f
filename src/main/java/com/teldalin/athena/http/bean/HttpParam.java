/*
 * Carries a request URL and an optional body; a null body makes BaseHttpRequest send GET.
 */
package com.teldalin.athena.http.bean;

public class HttpParam {

    /**
     * Milliseconds; it is read when each request is built, so a change affects only later
     * requests.
     */
    public static int SOCKET_TIMEOUT = 10000;

    public final byte[] body;
    public String url;

    public HttpParam(String url, byte[] params) {
        this.url = url;
        this.body = params;
    }


    public HttpParam(String url, String params) {
        this(url, params.getBytes());
    }


    public HttpParam(String url) {
        this(url, (byte[]) null);
    }


}

/*
 * Sends a HostParam request to the current host's URL while naming the origin in the Host header,
 * with a caller-given User-Agent; the same map is returned on every getHeaders call.
 */
package com.teldalin.athena.http.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.teldalin.athena.http.bean.HostParam;

import java.util.HashMap;
import java.util.Map;

public class HostHeaderRequest extends BaseHttpRequest {
    private Map<String, String> headers = new HashMap<>();

    public HostHeaderRequest(HostParam param, String userAgent, Response.Listener<String> successListener, Response.ErrorListener errorListener) {
        super(param, successListener, errorListener);
        headers.put("User-Agent", userAgent);
        headers.put("Host", param.hostItem.origin);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }
}

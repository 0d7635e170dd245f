/*
 * Volley string request driven by an HttpParam: the body decides between GET and POST, the body is
 * sent as JSON, and replies are decoded as UTF-8 text with cache headers kept.
 */
package com.teldalin.athena.http.request;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.teldalin.athena.http.bean.HttpParam;

import java.io.UnsupportedEncodingException;

public class BaseHttpRequest extends StringRequest {
    protected final HttpParam param;

    public BaseHttpRequest(HttpParam param, Response.Listener<String> successListener, Response.ErrorListener errorListener) {
        super(param.body == null ? Method.GET : Method.POST, param.url, successListener, errorListener);
        this.param = param;
        // One retry with backoff 2: the 10000 ms timeout grows by 10000 × 2, to 30000 ms for the
        // retry.
        setRetryPolicy(new DefaultRetryPolicy(HttpParam.SOCKET_TIMEOUT, 1, 2f));
    }


    @Override
    public String getBodyContentType() {
        return "application/json;charset=utf-8";
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return param.body;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Always UTF-8, whatever charset the response header names; the default-charset decode
            // below is only a fallback.
            parsed = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}

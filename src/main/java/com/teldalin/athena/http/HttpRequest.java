package com.teldalin.athena.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.teldalin.athena.http.bean.FormParam;
import com.teldalin.athena.http.bean.HostParam;
import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.athena.http.bean.HttpParam;
import com.teldalin.athena.http.request.BaseHttpRequest;
import com.teldalin.athena.http.request.FormRequest;
import com.teldalin.athena.http.request.HostErrorHandler;
import com.teldalin.athena.http.request.HostHeaderRequest;
import com.teldalin.athena.util.JsonUtils;

/**
 * One call: sent as soon as it is constructed, its JSON answer parsed into the given type and
 * handed to the callback. Calls to the app's own hosts go out with the Host and User-Agent
 * headers and, on failure, ask the HostErrorHandler whether to resend to the rewritten URL.
 */
public class HttpRequest<T> implements Response.Listener<String>, Response.ErrorListener {
    private static RequestQueue queue;

    public static void init(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
    }

    private final HttpParam param;
    private final Class<T> type;
    private final ResultCallback<T> callback;
    private final HostErrorHandler errorHandler;
    private Request<String> request;
    private boolean canceled;

    public HttpRequest(HostParam param, Class<T> type, ResultCallback<T> callback, HostErrorHandler errorHandler) {
        this.param = param;
        this.type = type;
        this.callback = callback;
        this.errorHandler = errorHandler;
        send();
    }

    public HttpRequest(HttpParam param, Class<T> type, ResultCallback<T> callback) {
        this.param = param;
        this.type = type;
        this.callback = callback;
        this.errorHandler = null;
        send();
    }

    private void send() {
        if (param instanceof HostParam) {
            request = new HostHeaderRequest((HostParam) param, ((HostParam) param).userAgent, this, this);
        } else if (param instanceof FormParam) {
            request = new FormRequest((FormParam) param, this, this);
        } else {
            request = new BaseHttpRequest(param, this, this);
        }
        queue.add(request);
    }

    public void cancel() {
        canceled = true;
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public void onResponse(String response) {
        // A caller that passes no callback (e.g. a comment like) only sends.
        if (canceled || callback == null) {
            return;
        }
        T result;
        try {
            result = JsonUtils.fromJson(response, type);
        } catch (RuntimeException e) {
            callback.onResult(null, HttpError.PARSING);
            return;
        }
        callback.onResult(result, HttpError.SUCCESS);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (canceled || callback == null) {
            return;
        }
        HttpError error = toHttpError(volleyError);
        if (errorHandler != null && param instanceof HostParam && errorHandler.onHostError((HostParam) param, error)) {
            send();
            return;
        }
        callback.onResult(null, error);
    }

    private static HttpError toHttpError(VolleyError error) {
        if (error instanceof TimeoutError) {
            return HttpError.TIMEOUT;
        } else if (error instanceof NoConnectionError) {
            return HttpError.CONNECT;
        } else if (error instanceof NetworkError) {
            return HttpError.NETWORK;
        } else if (error instanceof ServerError || error instanceof AuthFailureError) {
            return HttpError.SERVICE;
        } else if (error instanceof ParseError) {
            return HttpError.PARSING;
        }
        return HttpError.UNKNOWN;
    }
}

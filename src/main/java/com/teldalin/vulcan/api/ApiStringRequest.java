package com.teldalin.vulcan.api;

import com.teldalin.athena.http.HttpRequest;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HostParam;
import com.teldalin.athena.http.request.HostErrorHandler;

/**
 * A call to one of the app's feed endpoints that RemoteApi lacks. Like every HttpRequest it is
 * sent when constructed; callers keep it only to cancel it.
 */
public class ApiStringRequest<T> extends HttpRequest<T> {

    public ApiStringRequest(HostParam param, Class<T> type, ResultCallback<T> callback, HostErrorHandler errorHandler) {
        super(param, type, callback, errorHandler);
    }
}

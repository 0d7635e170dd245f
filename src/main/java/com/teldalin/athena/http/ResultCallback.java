package com.teldalin.athena.http;

import com.teldalin.athena.http.bean.HttpError;

/**
 * Receives the parsed response of an HttpRequest, or null with the error category.
 */
public interface ResultCallback<T> {
    void onResult(T result, HttpError error);
}

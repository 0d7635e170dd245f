/*
 * Callback that receives a HostParam and the HttpError it hit, and answers with a boolean.
 */
package com.teldalin.athena.http.request;

import com.teldalin.athena.http.bean.HostParam;
import com.teldalin.athena.http.bean.HttpError;

public interface HostErrorHandler {

    public boolean onHostError(HostParam param, HttpError error);
}

/*
 * Passes host errors to DomainManager.onRequestError and returns true for codes 1 and 2; code 1,
 * no backup IP left, also refetches the domain list.
 */
package com.teldalin.athena.remote;

import com.teldalin.athena.http.bean.HostParam;
import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.athena.http.request.HostErrorHandler;

final class HostRetryHandler implements HostErrorHandler {
	@Override
	public boolean onHostError(HostParam hostParam, HttpError error) {
		final int code = DomainManager.onRequestError(hostParam, error);
		if (code == 1) {
			RemoteApi.requestDomains();
		}
		return code != 0;
	}
}

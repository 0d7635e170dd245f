/*
 * Receives the domain-list reply and passes non-null data to DomainManager.updateDomains; a null
 * result or null data is ignored, and the error argument is not read.
 */
package com.teldalin.athena.remote;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;

final class DomainInfoCallback implements ResultCallback<Messages.DOMAINS> {
	@Override
	public void onResult(Messages.DOMAINS result, HttpError error) {
		if (null != result && null != result.data) {
			DomainManager.updateDomains(result.data);
		}
	}
}

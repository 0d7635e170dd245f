/*
 * Completion handler for the share report. On any result or error it clears
 * ShareHelper.pendingRequests[1], so cancelAllRequests no longer cancels a request that has
 * already finished.
 */
package com.teldalin.vulcan.util;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;

final class ShareCallback implements ResultCallback<Messages.BOOL_OBJ> {
    @Override
    public void onResult(Messages.BOOL_OBJ result, HttpError error) {
        ShareHelper.pendingRequests[1] = null;
    }
}

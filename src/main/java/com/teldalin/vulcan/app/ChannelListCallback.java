/*
 * Handles the reply to a channel list request by clearing its pending slot and, when the reply
 * holds a non-empty list whose attached timestamp differs from the version known at request time,
 * saving that timestamp and writing the list as JSON to channels.json. Any waiting channel
 * callback is then called once with the new list, or with null, and cleared.
 */
package com.teldalin.vulcan.app;

import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.athena.prefs.NewsPrefs;
import com.teldalin.athena.util.FileUtils;
import com.teldalin.athena.util.JsonUtils;
import com.teldalin.vulcan.api.ApiRequests;
import com.teldalin.vulcan.bean.news.ChannelInfo;

import java.util.List;

class ChannelListCallback implements ResultCallback<ApiRequests.ChannelListResp> {

    final UserSession.SessionState presenter;
    final long channelVersion;

    ChannelListCallback(UserSession.SessionState p, long cv) {
        presenter = p;
        channelVersion = cv;
    }

    @Override
    public void onResult(ApiRequests.ChannelListResp data, HttpError error) {
        // Slot 1 is cleared on every outcome, including an error or an empty reply.
        presenter.pendingRequests[1] = null;
        List<ChannelInfo> v1 = null;
        if (data != null && data.data != null && data.data.size() > 0) {
            if (data.attached != null
                    && channelVersion != data.attached.timestamp) {
                NewsPrefs.setChannelVersion(presenter.appContext, data.attached.timestamp);
                FileUtils.writeFile(presenter.appContext, "channels.json", JsonUtils.toJson(data.data));
                v1 = data.data;
            }
        }
        if (presenter.channelCallback != null) {
            // Null means no new list: the request failed, the list was empty, attached was
            // missing, or the version was unchanged.
            presenter.channelCallback.onChannels(v1);
            presenter.channelCallback = null;
        }
    }
}

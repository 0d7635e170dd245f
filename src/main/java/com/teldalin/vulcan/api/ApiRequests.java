package com.teldalin.vulcan.api;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.bean.news.NewsListReqInfo;
import com.teldalin.athena.http.HttpRequest;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.remote.DomainManager;
import com.teldalin.athena.remote.RemoteApi;
import com.teldalin.athena.util.JsonUtils;
import com.teldalin.vulcan.bean.BaisiVideoInfo;
import com.teldalin.vulcan.bean.NewsInfo;
import com.teldalin.vulcan.bean.news.ChannelInfo;

import java.util.List;

/**
 * The app's feed calls that RemoteApi has no endpoint for: the channel list, the news of a channel
 * and the third-party video list. They go to the api host through DomainManager and resend through
 * RemoteApi's host error handler, like every RemoteApi call.
 */
public abstract class ApiRequests extends RemoteApi {
    static final int PAGE_SIZE = 10;

    public static class ChannelListResp extends Messages.RespInfo<List<ChannelInfo>, ChannelVersion> {
    }

    /**
     * The server's version of the channel list; a new value means the list changed.
     */
    public static class ChannelVersion {
        public long timestamp;
    }

    public static class NewsSummaryResp extends Messages.RespInfo<List<NewsInfo>, Object> {
    }

    public static class BaisiVideoResp extends Messages.RespInfo<List<BaisiVideoInfo>, Object> {
    }

    public static HttpRequest fetchChannelList(ResultCallback<ChannelListResp> callback) {
        return newRequest(DomainManager.buildParam(1, "/v1/channel/list"), ChannelListResp.class, callback);
    }

    /**
     * isRefresh true asks for the items newer than cursor (slipType DOWN), false for the page older
     * than it (UP), as RemoteApi.getVideoList does.
     */
    public static ApiStringRequest fetchMessageSummary(String channelId, long cursor, boolean isRefresh,
            ResultCallback<NewsSummaryResp> callback) {
        NewsListReqInfo reqInfo = new NewsListReqInfo();
        reqInfo.referentType = NewsListReqInfo.ReferentType.CHANNEL;
        reqInfo.parentId = channelId;
        reqInfo.parentType = "CHANNEL";
        reqInfo.pageSize = PAGE_SIZE;
        reqInfo.timeStamp = cursor;
        reqInfo.slipType = isRefresh ? "DOWN" : "UP";
        return new ApiStringRequest<NewsSummaryResp>(
                DomainManager.buildParam(1, "/v1/message/summary", JsonUtils.toJson(reqInfo)),
                NewsSummaryResp.class, callback, errorHandler);
    }

    /**
     * The third-party video list (label "66666"), relayed by the app's api host.
     */
    public static HttpRequest fetchVideoTags(ResultCallback<BaisiVideoResp> callback) {
        return newRequest(DomainManager.buildParam(1, "/v1/video/baisi/list"), BaisiVideoResp.class, callback);
    }
}

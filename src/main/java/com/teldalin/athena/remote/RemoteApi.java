/*
 * Builds one HttpRequest per backend call: each picks a host through DomainManager.buildParam, 0
 * for login and account calls, 1 for content calls and 2 for the domain list, adds a path with its
 * query and, where given, a JSON body as the third string. Every request gets the shared
 * HostRetryHandler, so host failures go through DomainManager's IP fallback and domain refresh.
 * The reply is parsed as the given Messages class and handed to the caller's ResultCallback.
 * DomainManager.init must have run first, or buildParam hands a null host item to the request.
 */
package com.teldalin.athena.remote;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.bean.news.CommentDelete;
import com.teldalin.athena.bean.news.CommentInfo;
import com.teldalin.athena.bean.news.CommentParam;
import com.teldalin.athena.bean.news.CommentZan;
import com.teldalin.athena.bean.news.NewsAccuseInfo;
import com.teldalin.athena.bean.news.NewsCollectReqInfo;
import com.teldalin.athena.bean.news.NewsShareReqInfo;
import com.teldalin.athena.bean.user.LoginInfo;
import com.teldalin.athena.bean.user.PartnerLoginInfo;
import com.teldalin.athena.bean.user.RegisterInfo;
import com.teldalin.athena.http.HttpRequest;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HostParam;
import com.teldalin.athena.http.request.HostErrorHandler;
import com.teldalin.athena.util.JsonUtils;

public abstract class RemoteApi {
	/**
	 * Shared by every request; set in the static block before protocolUrl is built.
	 */
	protected static HostErrorHandler errorHandler;

	static {
		errorHandler = new HostRetryHandler();
	}

	/**
	 * Computed at class load from fixed constants, so it names the api host under the first base
	 * domain whatever group or environment is active.
	 */
	public static final String protocolUrl = buildUrl("/portal/app/protocol/protocol.html");

	/**
	 * The returned HttpRequest is raw-typed; callers see the result type only through the
	 * callback.
	 */
	protected static <T> HttpRequest newRequest(HostParam hostParam, Class<T> type, ResultCallback<T> callback) {
		return new HttpRequest<T>(hostParam, type, callback, errorHandler);
	}

	public static String buildUrl(String method) {
		return "http://" + DomainManager.subdomains[1] + DomainManager.baseDomains[0] + method;
	}

	public static void requestDomains() {
		// Uses the dns host, which is never swapped to an IP; DomainInfoCallback passes a non-null
		// result to DomainManager.updateDomains. The created request is not kept.
		newRequest(DomainManager.buildParam(2, "/v1/domain/info"), Messages.DOMAINS.class, new DomainInfoCallback());
	}

	public static HttpRequest renewToken(RegisterInfo registerInfo,
			ResultCallback<Messages.USER_INFO> callback) {
		// The three-argument buildParam carries the JSON-serialized info as its third string;
		// login and register calls below follow the same shape.
		return newRequest(DomainManager.buildParam(0, "/v1/auth/renew", JsonUtils.toJson(registerInfo)),
				Messages.USER_INFO.class, callback);
	}

	public static HttpRequest requestAuthCode(String cellphone, boolean secondTime,
			ResultCallback<Messages.BOOL_OBJ> callback) {
		// Query values are concatenated as given, with no encoding here; e.g. mobile "123" and
		// secondTime false give "/v1/basic/authcode?mobile=123&check=false".
		return newRequest(DomainManager.buildParam(0, "/v1/basic/authcode?mobile=" + cellphone + "&check="
				+ secondTime), Messages.BOOL_OBJ.class, callback);
	}

	public static HttpRequest checkLoginCredential(ResultCallback<Messages.BOOL_STR> callback) {
		return newRequest(DomainManager.buildParam(0, "/v1/user/login/credential"), Messages.BOOL_STR.class, callback);
	}

	public static HttpRequest login(LoginInfo loginInfo,
			ResultCallback<Messages.USER_INFO> callback) {
		return newRequest(DomainManager.buildParam(0, "/v1/user/login", JsonUtils.toJson(loginInfo)),
				Messages.USER_INFO.class, callback);
	}

	public static HttpRequest registerDevice(ResultCallback<Messages.USER_INFO> callback) {
		// An empty string still picks the three-argument form, unlike calls with no body.
		return newRequest(DomainManager.buildParam(0, "/v1/user/register/device", ""), Messages.USER_INFO.class,
				callback);
	}

	public static HttpRequest register(RegisterInfo registerInfo,
			ResultCallback<Messages.USER_INFO> callback) {
		return newRequest(DomainManager.buildParam(0, "/v1/user/register", JsonUtils.toJson(registerInfo)),
				Messages.USER_INFO.class, callback);
	}

	public static HttpRequest partnerLogin(PartnerLoginInfo partnerLoginInfo,
			ResultCallback<Messages.USER_INFO> callback) {
		return newRequest(DomainManager.buildParam(0, "/v1/user/partner/login", JsonUtils.toJson(partnerLoginInfo)),
				Messages.USER_INFO.class, callback);
	}

	public static HttpRequest getBlacklist(long startTimeStamp,
			ResultCallback<Messages.STRS_LONG> callback) {
		// Host 1 from here on; the timestamp is written as a decimal long.
		return newRequest(DomainManager.buildParam(1, "/v1/news/blacklist?startTimeStamp=" + startTimeStamp),
				Messages.STRS_LONG.class, callback);
	}

	public static HttpRequest getComments(CommentParam commentParam,
			ResultCallback<Messages.COMMENTS> callback) {
		// The query is whatever CommentParam.toString returns, appended after the question mark.
		return newRequest(DomainManager.buildParam(1, "/v2/comment/list?" + commentParam.toString()),
				Messages.COMMENTS.class, callback);
	}

	public static HttpRequest submitComment(CommentInfo commentInfo,
			ResultCallback<Messages.BOOL_OBJ> callback) {
		return newRequest(DomainManager.buildParam(1, "/v1/comment/submit", JsonUtils.toJson(commentInfo)),
				Messages.BOOL_OBJ.class, callback);
	}

	public static HttpRequest deleteComment(CommentDelete commentDelete,
			ResultCallback<Messages.BOOL_OBJ> callback) {
		return newRequest(DomainManager.buildParam(1, "/v1/comment/del", JsonUtils.toJson(commentDelete)),
				Messages.BOOL_OBJ.class, callback);
	}

	public static HttpRequest setCommentLike(CommentZan commentZan,
			ResultCallback<Messages.BOOL_OBJ> callback) {
		return newRequest(DomainManager.buildParam(1, "/v1/comment/like/set", JsonUtils.toJson(commentZan)),
				Messages.BOOL_OBJ.class, callback);
	}

	public static HttpRequest disableCommentUser(String userId,
			ResultCallback<Messages.BOOL_OBJ> callback) {
		return newRequest(DomainManager.buildParam(1, "/v1/comment/user/disable?userId=" + userId),
				Messages.BOOL_OBJ.class, callback);
	}

	public static HttpRequest getImageToken(String intent,
			ResultCallback<Messages.IMAGE_TOKEN> callback) {
		// scope and type are fixed; only intent varies.
		return newRequest(DomainManager.buildParam(1, "/v1/auth/token?scope=7niu&type=image&intent=" + intent),
				Messages.IMAGE_TOKEN.class, callback);
	}

	public static HttpRequest accuseNews(NewsAccuseInfo newsAccuseInfo,
			ResultCallback<Messages.BOOL_OBJ> callback) {
		// The path carries its own query, and the JSON body is passed as the third string besides
		// it.
		return newRequest(DomainManager.buildParam(1, "/v1/accuse/submit?type=news", JsonUtils.toJson(newsAccuseInfo)),
				Messages.BOOL_OBJ.class, callback);
	}

	public static HttpRequest getCollectList(ResultCallback<Messages.LAYOUTS> callback) {
		return newRequest(DomainManager.buildParam(1, "/v1/news/collect/list"), Messages.LAYOUTS.class, callback);
	}

	public static HttpRequest collectNews(NewsCollectReqInfo newsCollectReqInfo,
			ResultCallback<Messages.BOOL_OBJ> callback) {
		return newRequest(DomainManager.buildParam(1, "/v1/news/collect", JsonUtils.toJson(newsCollectReqInfo)),
				Messages.BOOL_OBJ.class, callback);
	}

	public static HttpRequest uncollectNews(NewsCollectReqInfo newsCollectReqInfo,
			ResultCallback<Messages.BOOL_OBJ> callback) {
		return newRequest(DomainManager.buildParam(1, "/v1/news/collect/del", JsonUtils.toJson(newsCollectReqInfo)),
				Messages.BOOL_OBJ.class, callback);
	}

	public static HttpRequest getNewsDetail(String newsId, String newsType, String parentId,
			String parentType, String categoryIds, ResultCallback<Messages.NEWS_DETAILS> callback) {
		// Null arguments become the text "null" through string concatenation.
		return newRequest(DomainManager.buildParam(1, "/v1/news/detail?newsId=" + newsId + "&newsType=" + newsType
				+ "&parentId=" + parentId + "&parentType=" + parentType + "&categroyIds=" + categoryIds),
				Messages.NEWS_DETAILS.class, callback);
	}

	public static HttpRequest shareNews(NewsShareReqInfo newsShareReqInfo,
			ResultCallback<Messages.BOOL_OBJ> callback) {
		return newRequest(DomainManager.buildParam(1, "/v1/news/share", JsonUtils.toJson(newsShareReqInfo)),
				Messages.BOOL_OBJ.class, callback);
	}

	public static HttpRequest searchMessages(String searchKey, int from, int size,
			ResultCallback<Messages.LAYOUTS> callback) {
		// The key goes through JsonUtils.toJson so it lands as a JSON value, while from and size
		// are inserted as plain numbers; e.g. from 0, size 20 gives "from":0,"size":20.
		return newRequest(DomainManager.buildParam(1, "/v1/message/search", "{\"key\": " + JsonUtils.toJson(searchKey) + ", \"from\":"
				+ from + ",\"size\":" + size + "}"), Messages.LAYOUTS.class, callback);
	}

	public static HttpRequest getAtlasDetail(String messageId, String messageType,
			String parentId, String parentType, String categoryIds, ResultCallback<Messages.ATLAS_DETAILS> callback) {
		// Same fields as getRelevantMessages plus categoryIds; nulls become "null".
		return newRequest(DomainManager.buildParam(1, "/v1/message/atlas?messageId=" + messageId + "&messageType="
				+ messageType + "&parentType=" + parentType + "&parentId=" + parentId + "&categoryIds=" + categoryIds),
				Messages.ATLAS_DETAILS.class, callback);
	}

	public static HttpRequest getRelevantMessages(String messageId, String messageType,
			String parentId, String parentType, ResultCallback<Messages.LAYOUTS> callback) {
		return newRequest(DomainManager.buildParam(1, "/v1/message/relevance?messageId=" + messageId + "&messageType="
				+ messageType + "&parentType=" + parentType + "&parentId=" + parentId), Messages.LAYOUTS.class,
				callback);
	}

	public static HttpRequest getCollectStatus(String messageId,
			ResultCallback<Messages.BOOL_OBJ> callback) {
		return newRequest(DomainManager.buildParam(1, "/v1/message/collect/status?messageId=" + messageId),
				Messages.BOOL_OBJ.class, callback);
	}

	public static HttpRequest getVideoList(long cursor, boolean next, String zone,
			ResultCallback<Messages.NEWS_LIST> callback) {
		// Example: cursor 0, next true, zone null give "pageSize=10&cursor=0&slipType=DOWN"; next
		// false gives UP. Page size is fixed at 10.
		String url = "pageSize=10&cursor=" + cursor + "&slipType=" + (next ? "DOWN" : "UP");
		// labelId is added only when a zone is given.
		if (null != zone) {
			url += "&labelId=" + zone;
		}
		return newRequest(DomainManager.buildParam(1, "/v1/video/list?" + url), Messages.NEWS_LIST.class, callback);
	}

	public static HttpRequest getActivityList(ResultCallback<Messages.NEWS_LIST> callback) {
		return newRequest(DomainManager.buildParam(1, "/v1/activity/list"), Messages.NEWS_LIST.class, callback);
	}

	public static HttpRequest checkVersion(ResultCallback<Messages.VERSION_INFO> callback) {
		return newRequest(DomainManager.buildParam(1, "/v1/version/check"), Messages.VERSION_INFO.class, callback);
	}

	public static HttpRequest commitLog(String collections,
			ResultCallback<Messages.BOOL_OBJ> callback) {
		// collections is inserted raw between the brackets, so it must already be comma-separated
		// JSON items, e.g. "{...},{...}".
		return newRequest(DomainManager.buildParam(1, "/v1/log/commit", "{\"dataCollection\":[" + collections + "]}"),
				Messages.BOOL_OBJ.class, callback);
	}

	public static HttpRequest getData(ResultCallback<Messages.MAP_OBJ> callback) {
		return newRequest(DomainManager.buildParam(1, "/v1/data"), Messages.MAP_OBJ.class, callback);
	}

	public static HttpRequest commitFond(String fondId, ResultCallback<Messages.BOOL_OBJ> callback) {
		// fondId itself is the third string, with no JSON wrapping.
		return newRequest(DomainManager.buildParam(1, "/v1/user/fond/commit", fondId), Messages.BOOL_OBJ.class,
				callback);
	}

	public static HttpRequest getVideoDetail(String videoId,
			ResultCallback<Messages.VIDEO_INFO> callback) {
		// The id goes into the query as given.
		return newRequest(DomainManager.buildParam(1, "/v1/video/detail?id=" + videoId), Messages.VIDEO_INFO.class,
				callback);
	}
}

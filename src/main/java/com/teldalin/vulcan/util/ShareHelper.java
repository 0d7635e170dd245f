/*
 * Handles the outcome of a share. On errCode 0 it reports the share to the server through
 * RemoteApi.shareNews and shows a success toast; on -1001 it shows a failure toast; any other code
 * does nothing. The report request stays in pendingRequests slot 1 until ShareCallback clears it
 * or cancelAllRequests cancels it.
 */
package com.teldalin.vulcan.util;

import android.app.Activity;
import android.widget.Toast;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.bean.news.NewsShareReqInfo;
import com.teldalin.athena.bean.news.NewsSummaryInfo;
import com.teldalin.athena.http.HttpRequest;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.remote.RemoteApi;
import com.teldalin.athena.social.ShareUtil;
import com.teldalin.athena.util.ToastUtils;
import com.teldalin.vulcan.R;

public class ShareHelper {

    /**
     * Package-visible so that ShareCallback can clear its slot. cancelAllRequests cancels and
     * nulls every slot that is non-null.
     */
    static HttpRequest[] pendingRequests = new HttpRequest[2];

    public static void onShareResult(Activity activity, int retCode, int errCode, String newsUrl, String newsIdStr, String newsTypeStr, String title, String desc, String img, String parentIdStr, String parentTypeStr) {
        if (errCode == 0) {
            // The report is sent before the toast. Its outcome is not awaited, so the success
            // toast reflects only errCode.
            sendShareRequest(retCode, newsIdStr, newsTypeStr, parentIdStr, parentTypeStr);

            ToastUtils.showResId(activity, R.string.share_success, Toast.LENGTH_LONG);
        } else if (errCode == -1001) {
            ToastUtils.showResId(activity, R.string.share_fail, Toast.LENGTH_LONG);
        }
    }

    private static void sendShareRequest(int partnerTypeId, String newsIdStr, String newsTypeStr, String parentIdStr, String parentTypeStr) {
        NewsShareReqInfo shareInfo = new NewsShareReqInfo();
        // Null type strings stay null. A non-null string that names no enum constant makes valueOf
        // throw IllegalArgumentException, and nothing here catches it.
        shareInfo.newsType = (newsTypeStr == null) ? null : NewsSummaryInfo.NewsType.valueOf(newsTypeStr);
        shareInfo.newsId = newsIdStr;
        shareInfo.parentType = (parentTypeStr == null) ? null : NewsSummaryInfo.ParentType.valueOf(parentTypeStr);
        shareInfo.parentId = parentIdStr;
        // retCode from onShareResult is used as an index into ShareUtil.shareTypeIds, so it must
        // be a valid index into that array.
        shareInfo.partnerTypeId = ShareUtil.shareTypeIds[partnerTypeId];
        ResultCallback<Messages.BOOL_OBJ> callback = new ShareCallback();
        // A new report overwrites slot 1 without cancelling one still in flight, so only the
        // latest can be cancelled by cancelAllRequests.
        pendingRequests[1] = RemoteApi.shareNews(shareInfo, callback);
    }

    public static void cancelAllRequests() {
        for (int i = 0; i < pendingRequests.length; i++) {
            if (pendingRequests[i] != null) {
                pendingRequests[i].cancel();
                pendingRequests[i] = null;
            }
        }
    }
}

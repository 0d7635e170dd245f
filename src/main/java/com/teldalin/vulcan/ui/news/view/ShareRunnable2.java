package com.teldalin.vulcan.ui.news.view;

import com.teldalin.athena.social.ShareCallback;
import com.teldalin.athena.social.ShareContent;
import com.teldalin.athena.social.ShareUtil;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.util.ShareHelper;

/**
 * Builds the share content of an atlas for one platform and passes it to ShareUtil; the result is
 * reported through ShareHelper.
 */
class ShareRunnable2 implements Runnable {
    final AtlasActivity activity;
    final int platform;

    /*package*/ ShareRunnable2(AtlasActivity activity, int platform) {

        this.activity = activity;
        this.platform = platform;
    }

    @Override public void run() {
        // The share link carries a query already, so the partner is appended with '&'.
        ShareContent content = new ShareContent(
                activity.details.shareLink + "&partnerTypeId=" + ShareUtil.shareTypeIds[platform],
                activity.title + " | " + activity.getString(R.string.app_name),
                activity.description,
                activity.items.get(0).image);

        ShareUtil.share(activity, platform, content, new ShareCallback() {
            @Override public void onShareResult(Object result, int code) {
                ShareHelper.onShareResult(activity, platform, code, activity.details.shareLink,
                        activity.newsId, activity.newsType, activity.title, activity.description,
                        activity.items.get(0).image, activity.parentId, activity.parentType);
            }
        });
    }
}

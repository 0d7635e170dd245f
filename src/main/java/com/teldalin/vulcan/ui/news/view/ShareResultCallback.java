/*
 * Forwards a share outcome to ShareHelper.onShareResult with the task's platform, a fixed code
 * string, newsDetail.newsId and the activity's tracking fields.
 */
package com.teldalin.vulcan.ui.news.view;

import com.teldalin.athena.social.ShareCallback;
import com.teldalin.vulcan.util.ShareHelper;

class ShareResultCallback implements ShareCallback {
    final ShareRunnable task;

    /*package*/ ShareResultCallback(ShareRunnable task) {

        this.task = task;
    }

    /**
     * The result object itself is not passed on; only requestCode is.
     */
    @Override public void onShareResult(Object result, int requestCode) {
        ShareHelper.onShareResult(
                task.activity,
                task.platform,
                requestCode,
                "BT002RT002CT001006",
                task.activity.newsDetail.newsId,
                task.activity.newsType,
                task.activity.categoryIds,
                task.activity.sourceType,
                task.activity.tag,
                task.activity.parentId,
                task.activity.parentType
        );
    }
}

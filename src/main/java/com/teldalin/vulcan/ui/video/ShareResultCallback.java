/*
 * Forwards a share outcome to ShareHelper, together with the news metadata of the controller,
 * reached through the task and the menu listener.
 */
package com.teldalin.vulcan.ui.video;

import com.teldalin.athena.social.ShareCallback;
import com.teldalin.vulcan.util.ShareHelper;

class ShareResultCallback implements ShareCallback {
    ShareResultCallback(ShareImageTask task) {
        super();
        owner = task;
    }

    final ShareImageTask owner;

    @Override
    public void onShareResult(Object result, int code) {
        // A null newsType is reported as "VIDEO", while a null parentType is passed on as null;
        // the partner id and result code come straight from the task and the callback.
        ShareHelper.onShareResult(
                owner.owner.owner.activity, owner.partnerTypeId, code, null, owner.owner.owner.newsInfo.newsId,
                owner.owner.owner.newsInfo.newsType == null ? "VIDEO" :
                        owner.owner.owner.newsInfo.newsType.name(), owner.owner.owner.newsInfo.categoryIds,
                owner.owner.owner.newsInfo.newsSourceType, owner.owner.owner.newsInfo.tag,
                owner.owner.owner.newsInfo.parentId, owner.owner.owner.newsInfo.parentType == null ? null :
                        owner.owner.owner.newsInfo.parentType.name());
    }
}

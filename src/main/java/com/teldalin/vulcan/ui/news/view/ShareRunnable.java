/*
 * Builds the ShareContent for the current news item and hands it to ShareUtil.share, with a
 * ShareResultCallback for this task.
 */
package com.teldalin.vulcan.ui.news.view;

import android.graphics.BitmapFactory;

import com.teldalin.athena.social.ShareContent;
import com.teldalin.athena.social.ShareUtil;
import com.teldalin.vulcan.R;

class ShareRunnable implements Runnable {
    final DetailsActivity activity;
    final int platform;

    /*package*/ ShareRunnable(DetailsActivity activity, int platform) {

        this.activity = activity;
        this.platform = platform;
    }

    @Override public void run() {
        // Partner type and display source are appended with "&", so shareUrl must already have a
        // query, and platform must index shareTypeIds. A title "Rain" becomes "Rain | " plus the
        // app name; a null title stays null.
        ShareContent content = new ShareContent(
                activity.newsDetail.shareUrl + "&partnerTypeId=" + ShareUtil.shareTypeIds[platform]
                        + "&srcDisplay=" + activity.displaySrc,

                activity.newsDetail.title == null ? null :
                        activity.newsDetail.title + " | " + activity.getString(R.string.app_name),

                activity.summary,
                (String) null
        );

        // Image order: url, then the first news image, then the launcher icon URL plus
        // its bitmap.
        if (activity.url != null) {

            content.imageUrl = activity.url;
        } else if (activity.newsDetail.newsImageInfoList.size() > 0) {

            // newsImageInfoList must be non-null; an empty list falls through to the bundled
            // launcher icon.
            content.imageUrl = activity.newsDetail.newsImageInfoList.get(0).url;
        } else {
            content.imageUrl = "http://cdn.example/image/logo/icon/launcher.png";
            content.image = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
        }

        ShareUtil.share(activity, platform, content, new ShareResultCallback(this));
    }
}

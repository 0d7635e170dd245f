/*
 * Runs on the UI thread to share the current video. It snapshots the picture view's parent
 * container into a bitmap, then hands the share link, title, first image URL and bitmap to
 * ShareUtil. A ShareResultCallback reports the outcome, reaching the controller back through this
 * task and its ShareMenuListener.
 */
package com.teldalin.vulcan.ui.video;

import android.graphics.Bitmap;
import android.view.View;

import com.teldalin.athena.social.ShareContent;
import com.teldalin.athena.social.ShareUtil;

class ShareImageTask implements Runnable {
    ShareImageTask(ShareMenuListener listener, String url, int partnerTypeId) {
        super();
        owner = listener;
        this.url = url;
        this.partnerTypeId = partnerTypeId;
    }

    final int partnerTypeId;
    final ShareMenuListener owner;
    final String url;

    @Override
    public void run() {
        int visibility = owner.owner.pictureView.getVisibility();
        // Controls that are hidden at this moment are made visible just for the capture and hidden
        // again afterwards, so the snapshot shows them.
        if (visibility == View.INVISIBLE) {
            owner.owner.setViewsVisibility(View.VISIBLE);
        }
        View container = (View) owner.owner.pictureView.getParent();
        container.setDrawingCacheEnabled(true);
        container.buildDrawingCache();
        // The cache bitmap is copied so the snapshot stays usable after destroyDrawingCache on the
        // next line.
        Bitmap bitmap = Bitmap.createBitmap(container.getDrawingCache());
        container.destroyDrawingCache();
        container.setDrawingCacheEnabled(false);
        if (visibility == View.INVISIBLE) {
            owner.owner.setViewsVisibility(View.INVISIBLE);
        }

        // The image URL is taken from the first entry of newsImageInfoList, so that list must not
        // be empty here.
        ShareContent shareContent = new ShareContent(url, owner.owner.newsInfo.title, null,
                owner.owner.newsInfo.newsImageInfoList.get(0).url, bitmap);
        ShareUtil.share(owner.owner.activity, partnerTypeId, shareContent, new ShareResultCallback(this));
    }
}

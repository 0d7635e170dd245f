/*
 * Retry action for the load-error view: a click reruns loadNews on the VideoDetailsActivity held
 * by the failed VideoInfoCallback.
 */
package com.teldalin.vulcan.ui.video;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final VideoInfoCallback callback;

    RetryClickListener(VideoInfoCallback videoInfoCallback) {
        callback = videoInfoCallback;
    }

    @Override
    public void onClick(View view) {
        callback.activity.loadNews();
    }
}

/*
 * Retry action for a failed details load: a click calls loadNewsDetail on the activity held by the
 * NewsDetailsCallback.
 */
package com.teldalin.vulcan.ui.news.view;

import android.view.View;

class LoadFailureRetryListener implements View.OnClickListener {
    final NewsDetailsCallback callback;

    /*package*/ LoadFailureRetryListener(NewsDetailsCallback callback) {

        this.callback = callback;
    }

    @Override public void onClick(View v) {
        callback.activity.loadNewsDetail();
    }
}

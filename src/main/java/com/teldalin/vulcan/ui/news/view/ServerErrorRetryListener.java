/*
 * Retry action for a server error on the details load: a click calls loadNewsDetail on the
 * callback's activity.
 */
package com.teldalin.vulcan.ui.news.view;

import android.view.View;

class ServerErrorRetryListener implements View.OnClickListener {
    final NewsDetailsCallback callback;

    /*package*/ ServerErrorRetryListener(NewsDetailsCallback callback) {

        this.callback = callback;
    }

    @Override public void onClick(View v) {
        callback.activity.loadNewsDetail();
    }
}

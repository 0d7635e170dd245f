package com.teldalin.vulcan.ui.news.view;

import android.view.View;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.db.NewsDetailDao;

/**
 * Handles the atlas detail response: saves and shows the gallery, or shows an error whose logo
 * retries.
 */
class AtlasDetailsCallback implements ResultCallback<Messages.ATLAS_DETAILS> {
    final AtlasActivity activity;

    /*package*/ AtlasDetailsCallback(AtlasActivity activity) {

        this.activity = activity;
    }

    @Override public void onResult(Messages.ATLAS_DETAILS result, HttpError error) {
        // Frees request slot 0 whatever the outcome.
        activity.requests[0] = null;
        if (result != null && result.data != null) {

            activity.details = result.data;
            // Saved locally before it is shown, so the next visit reads it from the cache.
            NewsDetailDao.saveAtlasDetail(activity.details);
            activity.requestComments();
            activity.bindDetails();
        } else {
            activity.loadingLayout.showError(error == HttpError.CONNECT
                    ? R.string.enter_detail_network_error : R.string.detail_load_failure,
                    new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            // The error click has hidden the loading layout; it is shown again for
                            // the new attempt.
                            activity.loadingLayout.setVisibility(View.VISIBLE);
                            activity.loadDetails();
                        }
                    });
        }
    }
}

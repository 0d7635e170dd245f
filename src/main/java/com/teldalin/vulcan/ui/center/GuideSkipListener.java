package com.teldalin.vulcan.ui.center;

import android.view.View;

import com.teldalin.athena.analytics.EventTracker;
import com.teldalin.athena.bean.event.EventParam;

/**
 * Skips the keyword picker: nothing is sent, the main screen opens.
 */
class GuideSkipListener implements View.OnClickListener {

    final ContentGuideActivity activity;

    GuideSkipListener(ContentGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.onEventId(EventParam.EVENT_FOND_SKIP);
        activity.enterMain();
    }
}

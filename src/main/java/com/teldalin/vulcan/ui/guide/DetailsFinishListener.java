/*
 * Click listener that finishes the GuideDetailsActivity it was given, so any tap on its view
 * closes the guide details screen.
 */
package com.teldalin.vulcan.ui.guide;

import android.view.View;

class DetailsFinishListener implements View.OnClickListener {

    private final GuideDetailsActivity activity;

    DetailsFinishListener(GuideDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

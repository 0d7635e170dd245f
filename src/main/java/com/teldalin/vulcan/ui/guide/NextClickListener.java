/*
 * Handles the next control of the third guide screen by finishing that activity, whichever view
 * fires it.
 */
package com.teldalin.vulcan.ui.guide;

import android.view.View;

class NextClickListener implements View.OnClickListener {

    private final GuideMain3Activity activity;

    NextClickListener(GuideMain3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

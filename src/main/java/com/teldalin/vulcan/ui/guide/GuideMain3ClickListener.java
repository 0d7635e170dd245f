/*
 * Closes the third guide screen when the attached view is clicked, whichever view it is.
 */
package com.teldalin.vulcan.ui.guide;

import android.view.View;

class GuideMain3ClickListener implements View.OnClickListener {

    private final GuideMain3Activity activity;

    GuideMain3ClickListener(GuideMain3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

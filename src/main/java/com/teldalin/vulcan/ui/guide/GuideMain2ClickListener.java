/*
 * On any click of the view it listens to, closes the guide screen it was given.
 */
package com.teldalin.vulcan.ui.guide;

import android.view.View;

class GuideMain2ClickListener implements View.OnClickListener {

    private final GuideMain2Activity activity;

    GuideMain2ClickListener(GuideMain2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Handles skip on the second guide screen by finishing that activity; the clicked view is not
 * examined.
 */
package com.teldalin.vulcan.ui.guide;

import android.view.View;

class SkipClickListener implements View.OnClickListener {

    private final GuideMain2Activity activity;

    SkipClickListener(GuideMain2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

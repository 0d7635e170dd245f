/*
 * Finishes the first guide activity when the attached view is clicked; the clicked view is not
 * examined.
 */
package com.teldalin.vulcan.ui.guide;

import android.view.View;

class GuideMainClickListener implements View.OnClickListener {

    private final GuideMainActivity activity;

    GuideMainClickListener(GuideMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

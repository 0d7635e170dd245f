/*
 * Routes a click on the attached view into the activity's onBackPressed, so it acts like the back
 * key.
 */
package com.teldalin.vulcan.ui.news.view;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ImageEditActivity activity;

    /*package*/ BackClickListener(ImageEditActivity activity) {

        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.onBackPressed();
    }
}

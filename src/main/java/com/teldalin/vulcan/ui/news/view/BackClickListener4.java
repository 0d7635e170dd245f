package com.teldalin.vulcan.ui.news.view;

import android.view.View;

/**
 * Makes the back control of the embedded web page behave like the system back key.
 */
class BackClickListener4 implements View.OnClickListener {
    final WebEmbedActivity activity;

    BackClickListener4(WebEmbedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

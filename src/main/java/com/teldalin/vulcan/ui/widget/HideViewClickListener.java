/*
 * On any click, hides the given SingleFingerView with GONE, so it also gives up its layout space;
 * the clicked view itself is ignored.
 */
package com.teldalin.vulcan.ui.widget;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
    final SingleFingerView view;

    HideViewClickListener(SingleFingerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.GONE);
    }
}

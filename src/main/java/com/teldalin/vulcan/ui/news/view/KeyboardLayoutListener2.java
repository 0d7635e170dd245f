/*
 * After every global layout, reads the anchor view's on-screen top. When it is negative, the input
 * panel is hidden and the finger view is re-enabled, undoing what ShowInputClickListener set.
 */
package com.teldalin.vulcan.ui.news.view;

import android.view.View;
import android.view.ViewTreeObserver;

import com.teldalin.vulcan.ui.widget.SingleFingerView;

class KeyboardLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final ImageEditActivity activity;
    final View anchorView;
    final View inputPanel;
    final SingleFingerView fingerView;

    /*package*/ KeyboardLayoutListener2(ImageEditActivity activity, View anchorView, View inputPanel, SingleFingerView fingerView) {

        this.activity = activity;
        this.anchorView = anchorView;
        this.inputPanel = inputPanel;
        this.fingerView = fingerView;
    }

    @Override public void onGlobalLayout() {
        int[] position = new int[2];
        anchorView.getLocationOnScreen(position);
        // At a y of 0 or more nothing changes. INVISIBLE keeps the panel's layout space.
        if (position[1] < 0) {

            inputPanel.setVisibility(View.INVISIBLE);

            fingerView.setEnabled(true);
        }
    }
}

/*
 * Connects ZoomHelper to a PhotoView, invalidating the view after each transform change so that it
 * redraws.
 */
package com.teldalin.vulcan.ui.widget;

class ZoomListener implements ZoomHelper.InvalidateCallback {
    final PhotoView view;

    ZoomListener(PhotoView view) {
        this.view = view;
    }

    @Override
    public void onInvalidate() {
        view.invalidate();
    }
}

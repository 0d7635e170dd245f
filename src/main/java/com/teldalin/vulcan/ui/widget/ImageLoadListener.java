/*
 * Ties PhotoView gesture handling to the Fresco controller's image lifecycle, so the view reacts
 * to touches only while a final image is actually set.
 */
package com.teldalin.vulcan.ui.widget;

import android.graphics.drawable.Animatable;

class ImageLoadListener extends com.facebook.drawee.controller.BaseControllerListener<Object> {
    final PhotoView view;

    ImageLoadListener(PhotoView view) {
        this.view = view;
    }

    /**
     * Turns gestures on, then refreshes the bounds. onRelease turns gestures off.
     */
    @Override
    public void onFinalImageSet(String s, Object o, Animatable animatable) {
        view.gesturesEnabled = true;
        // Bounds are recomputed here because the final image's size is known only once it has been
        // set.
        view.updateBounds();
    }

    @Override
    public void onRelease(String s) {
        view.gesturesEnabled = false;
    }

}

package com.teldalin.vulcan.ui.widget;

import android.graphics.drawable.Animatable;

class ImageLoadListener extends com.facebook.drawee.b.f<Object> {
    final PhotoView view;

    ImageLoadListener(PhotoView view) {
        this.view = view;
    }

    /**
     * Turns gestures on, then refreshes the bounds. The one-argument a turns gestures off.
     */
    @Override
    public void a(String s, Object o, Animatable animatable) {
        view.gesturesEnabled = true;
        view.updateBounds();
    }

    @Override
    public void a(String s) {
        view.gesturesEnabled = false;
    }

}

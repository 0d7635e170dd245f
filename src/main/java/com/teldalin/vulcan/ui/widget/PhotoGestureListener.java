/*
 * Turns taps into zoom steps for ZoomHelper. A double tap cycles the supplementary matrix through
 * the helper's scale steps around the tap point. A confirmed single tap is forwarded as a click on
 * the image view.
 */
package com.teldalin.vulcan.ui.widget;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;

class PhotoGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ZoomHelper attacher;

    PhotoGestureListener(ZoomHelper attacher) {
        super();
        this.attacher = attacher;
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        float currentScale = this.attacher.getMatrixValue(this.attacher.suppMatrix, Matrix.MSCALE_X);
        // Picks the first step strictly above the current scale and wraps to the first step after
        // the last. With steps {1, 1.75, 3}: a scale of 1.0 gives 1.75, 1.75 gives 3.0 and 3.0
        // wraps to 1.0.
        int index = 0;
        for (; index<attacher.scales.length; index++) {
            if (currentScale < attacher.scales[index]) {
                break;
            }
            if (index + 1 >= attacher.scales.length) {
                index = 0;
                break;
            }
        }
        float targetZoom = attacher.scales[index];
        // Resetting before scaling drops any pan, so the new zoom is absolute and anchored at the
        // tap; checkAndCenter then pulls the image back into bounds.
        attacher.suppMatrix.reset();
        attacher.suppMatrix.postScale(targetZoom, targetZoom, ev.getX(), ev.getY());
        attacher.checkAndCenter();
        attacher.invalidator.onInvalidate();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return attacher.imageView.performClick();
    }
}

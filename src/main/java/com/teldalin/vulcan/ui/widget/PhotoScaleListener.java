/*
 * Forwards pinch gestures from a ScaleGestureDetector to ZoomHelper.scale, using the detector's
 * focus point as the pivot. Scale factors that are NaN or infinite are ignored.
 */
package com.teldalin.vulcan.ui.widget;

import android.view.ScaleGestureDetector;

class PhotoScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    final ZoomHelper.TouchTracker tracker;
    final ZoomHelper attacher;

    PhotoScaleListener(ZoomHelper.TouchTracker tracker, ZoomHelper attacher) {
        this.tracker = tracker;
        this.attacher = attacher;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        // Check for bad scale factors
        if (!Float.isNaN(scaleFactor) && !Float.isInfinite(scaleFactor)) {
            attacher.scale(scaleFactor, detector.getFocusX(), detector.getFocusY());
            return true;
        }
        // Returning false tells the detector the event was not consumed, so its factor keeps
        // accumulating from the previous span.
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true is required for the detector to report onScale calls for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}

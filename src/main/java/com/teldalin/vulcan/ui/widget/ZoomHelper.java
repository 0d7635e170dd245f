/*
 * Implements pinch-zoom, drag, fling and double-tap zoom for an image view, acting as its touch
 * listener. TouchTracker feeds pinches to scale through PhotoScaleListener, drags to translate and
 * fast releases to FlingRunnable, while a GestureDetector with PhotoGestureListener handles double
 * taps. The on-screen transform is baseMatrix followed by suppMatrix, where suppMatrix holds all
 * user zoom and pan. After most changes, checkAndCenter keeps the mapped imageRect centered or
 * flush with viewRect, and InvalidateCallback triggers a redraw. Callers should set viewRect and
 * imageRect before gestures run, since centering and fling limits are computed from them.
 */
package com.teldalin.vulcan.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

public class ZoomHelper implements View.OnTouchListener {
    /**
     * Shared by every snap-back animation through AnimatedZoomRunnable.getProgress.
     */
    private static final Interpolator INTERPOLATOR = new AccelerateDecelerateInterpolator();

    /**
     * Length in milliseconds of the snap-back to scale 1 that runs when a gesture ends below that
     * scale.
     */
    private int animationDuration = 200;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Package-visible so PhotoGestureListener can reset and rescale it directly on double tap.
     */
    final Matrix suppMatrix = new Matrix();
    /**
     * Reused output of mapDisplayRect; getDisplayRect returns this same instance, so its contents
     * change on the next call.
     */
    private final RectF displayRect = new RectF();
    /**
     * Scratch buffer for getMatrixValue, filled on every read.
     */
    private final float[] matrixValues = new float[9];
    /**
     * Horizontal edge state set by checkAndCenter: 3 means the image is no wider than the view, 1
     * means it was pinned to the left edge, 2 means it was pinned to the right edge and 0 means it
     * overflows both sides. translate reads it to decide whether the parent may take the drag.
     */
    private int scaleDirection = 3;
    private final RectF viewRect = new RectF();
    private final RectF imageRect = new RectF();
    /**
     * Double-tap zoom steps in ascending order; PhotoGestureListener relies on the order to find
     * the next step.
     */
    float[] scales = new float[]{1.0f, 1.75f, 3.0f};
    View imageView;
    InvalidateCallback invalidator;
    private TouchTracker touchTracker;
    private GestureDetector gestureDetector;
    private FlingRunnable flingRunner;

    public ZoomHelper(View imageView, InvalidateCallback invalidator) {
        this.imageView = imageView;
        this.invalidator = invalidator;
        Context context = this.imageView.getContext();
        this.touchTracker = new TouchTracker(context);
        this.gestureDetector = new GestureDetector(context, new PhotoGestureListener(this));
        this.imageView.setOnTouchListener(this);
    }

    public void setImageRect(RectF rect) {
        this.imageRect.set(rect);
        updateBaseMatrix();
    }

    public void setViewRect(RectF rect) {
        this.viewRect.set(rect);
    }

    /**
     * Returns the shared drawMatrix, which the next computeDisplayMatrix call overwrites, so
     * callers should use it right away.
     */
    public Matrix getDisplayMatrix() {
        return computeDisplayMatrix();
    }

    /**
     * imageRect is already laid out in the view, so it is kept as given and baseMatrix is the
     * identity; the zoom in suppMatrix is kept. An empty rect leaves baseMatrix unchanged.
     */
    private void updateBaseMatrix() {
        if (!imageRect.isEmpty()) {
            baseMatrix.reset();
        }
    }

    /**
     * Recenters suppMatrix first, so calling this getter can change the transform; the returned
     * rect is the shared displayRect.
     */
    public RectF getDisplayRect() {
        checkAndCenter();
        Matrix matrix = computeDisplayMatrix();
        return mapDisplayRect(matrix);
    }

    /**
     * Takes the length of the matrix's x axis, sqrt(scaleX² + skewY²), so the value stays correct
     * even if the matrix holds a rotation; with scaleX 2 and skewY 0 it returns 2.
     */
    public float getScale() {
        return (float) Math.sqrt((float) Math.pow(getMatrixValue(suppMatrix, Matrix.MSCALE_X), 2.0)
            + (float) Math.pow(getMatrixValue(suppMatrix, Matrix.MSKEW_Y), 2.0));
    }

    public void translate(float dx, float dy) {
        // Drags are ignored while a pinch is in progress, so the pinch focus alone moves the
        // image.
        if (!touchTracker.isScaling()) {
            suppMatrix.postTranslate(dx, dy);
            updateMatrixAndInvalidate();
            ViewParent parent = imageView.getParent();
            if (parent != null) {
                // scaleDirection here already reflects the position after this move. The parent
                // may intercept when the image fits the width, or when it is at the left edge and
                // the finger moves right by at least 1 px, or at the right edge and the finger
                // moves left by at least 1 px. This lets an enclosing scroller take over at the
                // edges.
                parent.requestDisallowInterceptTouchEvent(scaleDirection != 3 && !(scaleDirection == 1 && dx >= 1.0f)
                    && !(scaleDirection == 2 && dx <= -1.0f));
            }
        }
    }

    /**
     * A new runner replaces any previous reference. The scroller is given px and py as its
     * velocities, while the view size bounds the scroll range.
     */
    public void fling(float velocityX, float velocityY, float px, float py) {
        flingRunner = new FlingRunnable(imageView.getContext());
        flingRunner.fling((int) viewRect.width(), (int) viewRect.height(), (int) px, (int) py);
        imageView.post(flingRunner);
    }

    public void scale(float factor, float px, float py) {
        // Zooming in is allowed only while the scale is below 3.0, and zooming out is always
        // allowed. One step can overshoot the cap: at 2.9 a factor of 1.2 still applies and gives
        // 3.48.
        if (getScale() < 3.0f || factor < 1.0f) {
            suppMatrix.postScale(factor, factor, px, py);
            updateMatrixAndInvalidate();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean result = false;
        ViewParent parent = view.getParent();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (parent != null) {
                    // Claims the touch stream from the parent at the start of every gesture;
                    // translate may give it back later.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // A new touch stops any running fling so the finger takes control right away.
                cancelFling();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // When a gesture ends zoomed out below 1, the image animates back to 1 around the
                // center of its current display rect.
                if (getScale() < 1.0f) {
                    RectF rect = getDisplayRect();
                    if (rect != null) {
                        view.post(new AnimatedZoomRunnable(getScale(), 1.0f, rect.centerX(), rect.centerY()));
                        result = true;
                    }
                }
                break;
        }
        // The tracker always returns true, so every event from this listener is reported as
        // consumed.
        boolean tracked = touchTracker.onTouchEvent(motionEvent);
        result = tracked || result;
        // The gesture detector is on the left of the OR, so it receives every event regardless of
        // the tracker's result.
        return gestureDetector.onTouchEvent(motionEvent) || result;
    }

    public Matrix computeDisplayMatrix() {
        // The base transform is applied first and the user's zoom and pan after it, in screen
        // coordinates.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private void cancelFling() {
        if (flingRunner != null) {
            flingRunner.cancel();
            flingRunner = null;
        }
    }

    private void updateMatrixAndInvalidate() {
        checkAndCenter();
        invalidator.onInvalidate();
    }

    /**
     * Maps imageRect through the current display matrix and posts a corrective translation into
     * suppMatrix. It does not invalidate, so callers must trigger a redraw themselves.
     */
    final void checkAndCenter() {
        float deltaX;
        float deltaY;
        RectF rect = mapDisplayRect(computeDisplayMatrix());
        float rectHeight = rect.height();
        float rectWidth = rect.width();
        float viewHeight = viewRect.height();
        // An image no taller than the view is centered vertically: with a view 1000 high, an image
        // 600 high and top 100, deltaY is (1000 - 600) / 2 - 100 = 100. A taller image is only
        // pulled flush with the nearer gap.
        if (rectHeight <= viewHeight) {
            deltaY = (viewHeight - rectHeight) / 2.0f - rect.top;
        } else if (rect.top > 0.0f) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        } else {
            deltaY = 0.0f;
        }
        float viewWidth = viewRect.width();
        // The horizontal axis follows the same rule and also records which edge was pinned, in
        // scaleDirection.
        if (rectWidth <= viewWidth) {
            scaleDirection = 3;
            deltaX = (viewWidth - rectWidth) / 2.0f - rect.left;
        } else if (rect.left > 0.0f) {
            scaleDirection = 1;
            deltaX = -rect.left;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
            scaleDirection = 2;
        } else {
            scaleDirection = 0;
            deltaX = 0.0f;
        }
        suppMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Writes into and returns the shared displayRect, not a new rect.
     */
    private RectF mapDisplayRect(Matrix matrix) {
        displayRect.set(imageRect);
        matrix.mapRect(displayRect);
        return displayRect;
    }

    /**
     * valueIndex is one of the Matrix index constants, such as MSCALE_X or MSKEW_Y.
     */
    float getMatrixValue(Matrix matrix, int valueIndex) {
        matrix.getValues(matrixValues);
        return matrixValues[valueIndex];
    }

    /**
     * Animates the scale from zoomStart to zoomEnd around a fixed focal point, over
     * animationDuration milliseconds, one step per frame.
     */
    private class AnimatedZoomRunnable implements Runnable {
        private final float focalX;
        private final float focalY;
        private final long startTime;
        private final float zoomStart;
        private final float zoomEnd;

        public AnimatedZoomRunnable(float currentZoom, float targetZoom, float focalX, float focalY) {
            this.focalX = focalX;
            this.focalY = focalY;
            this.startTime = System.currentTimeMillis();
            this.zoomStart = currentZoom;
            this.zoomEnd = targetZoom;
        }

        @Override
        public void run() {
            float progress = getProgress();
            // Turns the absolute target scale for this frame into a relative factor for postScale
            // by dividing by the current scale. With a start of 0.5, an end of 1 and progress 0.5,
            // the target is 0.75; at a current scale of 0.6 the factor is 1.25.
            float deltaScale = (zoomStart + (zoomEnd - zoomStart) * progress) / getScale();
            suppMatrix.postScale(deltaScale, deltaScale, focalX, focalY);
            updateMatrixAndInvalidate();
            // Reposts itself until progress reaches 1; getProgress clamps it, so the last frame
            // lands exactly on zoomEnd.
            if (progress < 1f) {
                // Below API 16 postOnAnimation is unavailable, so a 20 ms delay stands in for one
                // frame.
                if (Build.VERSION.SDK_INT < 16) {
                    imageView.postDelayed(this, 20);
                } else {
                    imageView.postOnAnimation(this);
                }
            }
        }

        private float getProgress() {
            long actualDuration = System.currentTimeMillis() - startTime;
            // Elapsed time over duration is capped at 1 before easing, so late frames do not
            // overshoot.
            float t = Math.min(1f, actualDuration * 1.0f / animationDuration);
            return INTERPOLATOR.getInterpolation(t);
        }
    }

    /**
     * Drives a fling with an OverScroller whose coordinates are the view's offset into the
     * displayed image, turning each frame's change into a suppMatrix translation.
     */
    private class FlingRunnable implements Runnable {
        private int lastFlingX;
        private int lastFlingY;
        private final OverScroller scroller;

        public FlingRunnable(Context context) {
            this.scroller = new OverScroller(context);
        }

        public void cancel() {
            scroller.forceFinished(true);
        }

        public void fling(int viewWidth, int viewHeight, int velocityX, int velocityY) {
            RectF rect = getDisplayRect();
            if (rect != null) {
                // The offset is the negated left edge: with rect.left at -200, an image width of
                // 1500 and a view width of 1000, startX is 200 and the allowed range is 0 to 500.
                // An image that fits pins the range to its start.
                int startX = Math.round(-rect.left);
                int minX, maxX, minY, maxY;
                if (viewWidth < rect.width()) {
                    minX = 0;
                    maxX = Math.round(rect.width() - viewWidth);
                } else {
                    minX = maxX = startX;
                }
                int startY = Math.round(-rect.top);
                if (viewHeight < rect.height()) {
                    minY = 0;
                    maxY = Math.round(rect.height() - viewHeight);
                } else {
                    minY = maxY = startY;
                }
                this.lastFlingX = startX;
                this.lastFlingY = startY;
                // The fling starts unless the start already equals the maximum on both axes;
                // overscroll is 0, so it stops at the image edges.
                if (startX != maxX || startY != maxY) {
                    this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
                }
            }
        }

        /**
         * Stops reposting once the scroller finishes or computeScrollOffset returns false; cancel
         * forces that state, so a pending run ends at its next frame.
         */
        @Override
        public void run() {
            if (!scroller.isFinished()) {
                if (this.scroller.computeScrollOffset()) {
                    int newX = this.scroller.getCurrX();
                    int newY = this.scroller.getCurrY();
                    // The offset growing moves the image the other way, so the translation is the
                    // last offset minus the new one. checkAndCenter is not called here because the
                    // scroller range already keeps the image in bounds.
                    suppMatrix.postTranslate(lastFlingX - newX, lastFlingY - newY);
                    invalidator.onInvalidate();
                    this.lastFlingX = newX;
                    this.lastFlingY = newY;
                    if (Build.VERSION.SDK_INT < 16) {
                        imageView.postDelayed(this, 20);
                    } else {
                        imageView.postOnAnimation(this);
                    }
                }
            }
        }
    }

    /**
     * Tracks one active pointer to turn raw touch events into drag and fling calls, and hands
     * every event to a ScaleGestureDetector for pinches.
     */
    class TouchTracker {
        /**
         * -1 means no active pointer; it is set on cancel or up and read on move to fall back to
         * pointer id 0.
         */
        private int activePointerId = -1;
        private int activePointerIndex = 0;
        float lastX;
        float lastY;
        final float minimumFlingVelocity;
        final float touchSlop;
        private boolean isDragging;
        private ScaleGestureDetector scaleDetector;
        private VelocityTracker velocityTracker;

        public TouchTracker(Context context) {
            final ViewConfiguration configuration = ViewConfiguration.get(context);
            this.minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            this.touchSlop = configuration.getScaledTouchSlop();
            this.scaleDetector = new ScaleGestureDetector(context, new PhotoScaleListener(this, ZoomHelper.this));
        }

        /**
         * If the stored index is out of range for this event, getX throws and the event's
         * first-pointer coordinate is used instead.
         */
        float getActiveX(MotionEvent ev) {
            float result;
            try {
                result = ev.getX(this.activePointerIndex);
            } catch (Exception e) {
                result = ev.getX();
            }
            return result;
        }

        float getActiveY(MotionEvent ev) {
            float result;
            try {
                result = ev.getY(this.activePointerIndex);
            } catch (Exception e) {
                result = ev.getY();
            }
            return result;
        }

        public boolean isScaling() {
            return this.scaleDetector.isInProgress();
        }

        public boolean onTouchEvent(MotionEvent ev) {
            // The scale detector sees every event before the switch, so isScaling is current when
            // translate runs during a move.
            this.scaleDetector.onTouchEvent(ev);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    activePointerId = ev.getPointerId(0);
                    activePointerIndex = ev.findPointerIndex(activePointerId);
                    // A fresh velocity tracker per gesture; it is recycled on up or cancel.
                    velocityTracker = VelocityTracker.obtain();
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                    }
                    this.lastX = getActiveX(ev);
                    this.lastY = getActiveY(ev);
                    this.isDragging = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    this.activePointerId = -1;
                    if (this.velocityTracker != null) {
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    this.activePointerId = -1;
                    this.activePointerIndex = ev.findPointerIndex(0);

                    if (this.isDragging && velocityTracker != null) {
                        this.lastX = getActiveX(ev);
                        this.lastY = getActiveY(ev);
                        this.velocityTracker.addMovement(ev);
                        // Units of 1000 give velocities in pixels per second, the same units as
                        // the system minimum fling velocity.
                        this.velocityTracker.computeCurrentVelocity(1000);
                        float vX = velocityTracker.getXVelocity();
                        float vY = velocityTracker.getYVelocity();
                        // If the velocity is at least minVelocity, perform a fling
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= this.minimumFlingVelocity) {
                            // Velocities are negated because scroller offsets move opposite to the
                            // finger.
                            ZoomHelper.this.fling(this.lastX, this.lastY, -vX, -vY);
                        }
                    }
                    if (this.velocityTracker != null) {
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    this.activePointerIndex = ev.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
                    float x = getActiveX(ev);
                    float y = getActiveY(ev);
                    float dx = x - this.lastX;
                    float dy = y - this.lastY;
                    if (!this.isDragging) {
                        // The movement is measured from the down point until the slop is crossed,
                        // because lastX and lastY are not updated before then. With a slop of 8
                        // px, a move of (6, 6) has length 8.49 and starts the drag, and the whole
                        // 6 px in each axis is applied.
                        this.isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= ((double) this.touchSlop);
                    }
                    // Only dragging moves are fed to the velocity tracker, so the fling velocity
                    // ignores movement within the slop.
                    if (this.isDragging) {
                        ZoomHelper.this.translate(dx, dy);
                        this.lastX = x;
                        this.lastY = y;
                        if (this.velocityTracker != null) {
                            this.velocityTracker.addMovement(ev);
                        }
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Extracts which pointer lifted from the action's index bits.
                    final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = ev.getPointerId(pointerIndex);
                    // When the active pointer lifts, tracking moves to another pointer and its
                    // position, so the next move delta does not jump.
                    if (pointerId == this.activePointerId) {
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        this.activePointerId = ev.getPointerId(newPointerIndex);
                        this.lastX = ev.getX(newPointerIndex);
                        this.lastY = ev.getY(newPointerIndex);
                    }
                    break;
            }
            // Always true, so the tracker keeps receiving the rest of every gesture.
            return true;
        }
    }

    /**
     * Called after each change to the display transform; the implementation must redraw the view.
     */
    public static interface InvalidateCallback {
        public void onInvalidate();
    }
}

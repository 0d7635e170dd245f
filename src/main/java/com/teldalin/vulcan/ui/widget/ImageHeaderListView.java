/*
 * ListView with a zoomable image header. Pulling down at the top stretches the header's height,
 * releasing animates it back, and scrolling up fades in a shadow and shifts the image more slowly
 * than the list. init inflates and adds the header, and the first layout captures its natural
 * height; touch handling compares headerView.getBottom() against that height as a stretch ratio.
 * One active pointer is tracked through onInterceptTouchEvent and onTouchEvent, and on UP or
 * CANCEL the drag state is cleared and a ZoomBackRunnable re-posts itself until the ratio reaches
 * 1. The list is its own scroll listener and forwards every event to the one given to
 * setOnScrollListener.
 */
package com.teldalin.vulcan.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.teldalin.vulcan.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ImageHeaderListView extends ListView implements AbsListView.OnScrollListener {

    private final static Interpolator interpolator = new DecelerateQuintInterpolator();

    /**
     * Shrinks the header back toward headerHeight over a set duration by re-posting itself on this
     * view's queue.
     */
    class ZoomBackRunnable implements Runnable {
        long startTime;
        long duration;
        float startRatio;
        /**
         * Starts true so the runnable stays idle until start; cancel makes any already posted run
         * return at once.
         */
        boolean finished = true;

        public void cancel() {
            finished = true;
        }

        @Override
        public void run() {
            if (!finished) {
                if (startRatio > 1.0) {
                    // uptimeMillis counts elapsed time since boot, so the progress follows wall
                    // time between frames.
                    long currentTime = SystemClock.uptimeMillis();
                    // Each run recomputes from elapsed time, so a late run jumps ahead rather than
                    // lagging. Start ratio 1.6, header 400 and an interpolated value of 0.5 give
                    // ratio 1.3 and a height of 520.
                    float input = ((float) currentTime - startTime) / duration;
                    float currentRatio = startRatio - (startRatio - 1.0f)
                            * interpolator.getInterpolation(input);
                    ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
                    if (currentRatio > 1.0f) {
                        layoutParams.height = (int) (currentRatio * headerHeight);
                        headerView.setLayoutParams(layoutParams);
                        post(this);
                    } else {
                        finished = true;
                    }
                }
            }
        }

        public void start(long duration) {
            startTime = SystemClock.uptimeMillis();
            this.duration = duration;
            // Bottom 600 over natural height 400 gives a start ratio of 1.5.
            startRatio = (float) headerView.getBottom() / (float) headerHeight;
            finished = false;
            post(this);
        }
    }

    private View headerView;
    /**
     * Read once on the first layout. It is 0 before then, so ratios divided by it are not finite
     * until that layout.
     */
    private int headerHeight;
    private SimpleDraweeView headerImage;
    private ImageView shadowImage;
    /**
     * Holds the caller's listener; the list's real scroll listener is always this view.
     */
    private OnScrollListener userScrollListener;
    private int screenHeight;
    private ZoomBackRunnable zoomBackRunnable;

    public ImageHeaderListView(Context context) {
        super(context);
        init(context);
    }

    public ImageHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        headerView = LayoutInflater.from(context).inflate(R.layout.layout_zoom_image_header, null);
        headerImage = (SimpleDraweeView) headerView.findViewById(R.id.src_img);
        shadowImage = (ImageView) headerView.findViewById(R.id.shadow_img);
        shadowImage.setAlpha(0f);
        addHeaderView(headerView);
        zoomBackRunnable = new ZoomBackRunnable();
        // Must go through super, because the override only stores the listener and would register
        // nothing with the list.
        super.setOnScrollListener(this);
    }

    /**
     * headerHeight keeps its first-layout value, so only a call made before that layout changes
     * the zoom baseline.
     */
    public void setHeaderImageHight(int headerImageHeight) {
        if (headerView != null) {
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerImageHeight);
            headerView.setLayoutParams(params);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (null != headerView) {
            if (headerHeight == 0) {
                headerHeight = headerView.getHeight();
            }
        }
    }

    public SimpleDraweeView getHeaderImage() {
        return headerImage;
    }

    public ImageView getHeaderShadow() {
        return shadowImage;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (null != userScrollListener) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Acts only while the header row is first. Height 400 and bottom 300 give an offset of
        // 100, a shadow alpha of 0.25 and image content drawn 65 px lower, so the image rises 35
        // px while the header rises 100.
        if (headerView != null && firstVisibleItem == 0) {
            float shadowAlpha;
            float offset = headerHeight - headerView.getBottom();
            if (offset > 0 && offset <= headerHeight) {
                shadowAlpha = offset / headerHeight;
                shadowImage.setAlpha(shadowAlpha);
                double imageTranslationY = offset * 0.65;
                headerImage.scrollTo(0, -(int) imageTranslationY);
            } else if (headerImage.getScrollY() != 0) {
                shadowImage.setAlpha(0f);
                headerImage.scrollTo(0, 0);
            }
        }
        if (null != userScrollListener) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    float lastTouchY = -1;
    int activePointerId = MotionEvent.INVALID_POINTER_ID;
    float maxRatio = -1;
    float currentRatio = -1;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ACTION_DOWN is also recorded here because, when a child takes the down event,
        // onTouchEvent never sees it, yet later moves reach onTouchEvent once the list intercepts.
        if (null != headerView) {
            final int action = ev.getAction();
            int actionCode = action & MotionEvent.ACTION_MASK;
            switch (actionCode) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch halts any zoom-back where it is, and the drag resumes from the
                    // header's current height.
                    if (!zoomBackRunnable.finished) {
                        zoomBackRunnable.cancel();
                    }
                    lastTouchY = ev.getY();
                    activePointerId = ev.getPointerId(0);
                    // Screen 1920 over header 400 gives a maximum stretch of 4.8.
                    maxRatio = screenHeight / (float) headerHeight;
                    currentRatio = headerView.getBottom() / (float) headerHeight;
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // handleTouchEvent always returns false, so the stock ListView handling always runs too
        // and the list scrolls while the header resizes.
        return handleTouchEvent(ev) || super.onTouchEvent(ev);
    }

    private boolean handleTouchEvent(MotionEvent ev) {
        if (null != headerView) {
            final int action = ev.getAction();
            int actionCode = action & MotionEvent.ACTION_MASK;
            switch (actionCode) {
                case MotionEvent.ACTION_DOWN:
                    if (!zoomBackRunnable.finished) {
                        zoomBackRunnable.cancel();
                    }
                    lastTouchY = ev.getY();
                    activePointerId = ev.getPointerId(0);
                    maxRatio = screenHeight / (float) headerHeight;
                    currentRatio =  headerView.getBottom() / (float) headerHeight;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    switchActivePointer(ev);
                    // Re-anchors lastTouchY on the tracked pointer so a finger going down adds no
                    // jump.
                    int activePointerIndex = ev.findPointerIndex(activePointerId);
                    if (activePointerIndex != -1) {
                        lastTouchY = ev.getY(ev.findPointerIndex(activePointerId));
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // After a reset the id is invalid and findPointerIndex returns -1, so moves
                    // are ignored until the next down.
                    int pointerIndex = ev.findPointerIndex(activePointerId);
                    if (pointerIndex != -1) {
                        if (lastTouchY == -1) {
                            lastTouchY = ev.getY(pointerIndex);
                        }
                        // Resizes only while the header is at least its natural height, meaning
                        // the list is at its top.
                        if (headerView.getBottom() >= headerHeight) {
                            ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
                            // The ratio moves half way toward what the finger implies, which damps
                            // the pull. Header 400, bottom 400, ratio 1.0 and an 80 px move give
                            // (480 / 400 - 1.0) / 2 + 1.0 = 1.1, a 440 px header.
                            float ratio = (((ev.getY(pointerIndex) - lastTouchY + headerView.getBottom()) / (float) headerHeight) - currentRatio) / 2f + currentRatio;
                            // Pushing up while unstretched pins the header at its natural height
                            // and leaves the movement to the list.
                            if (currentRatio <= 1.0 && ratio < currentRatio) {
                                layoutParams.height = headerHeight;
                                headerView.setLayoutParams(layoutParams);
                            } else {
                                // Clamped to between 1 and maxRatio. A height reaching the screen
                                // height is not applied, so with screen 1920 and header 400 a 1920
                                // px step is skipped.
                                currentRatio = Math.min(Math.max(ratio, 1.0f), maxRatio);
                                layoutParams.height = (int) (headerHeight * currentRatio);
                                if (layoutParams.height < screenHeight) {
                                    headerView.setLayoutParams(layoutParams);
                                }
                                lastTouchY = ev.getY(pointerIndex);
                            }
                        }
                        lastTouchY = ev.getY(pointerIndex);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    int pointerIndex2 = ev.getActionIndex();
                    lastTouchY = ev.getY(pointerIndex2);
                    activePointerId = ev.getPointerId(pointerIndex2);
                    // Falls through so a cancelled gesture is also reset and shrunk back.
                case MotionEvent.ACTION_UP:
                    // The drag is cleared first, and then the header shrinks back over 200 ms from
                    // whatever height it has.
                    resetTouchState();
                    startZoomBack();
                    break;
            }
        }
        return false;
    }

    private void switchActivePointer(MotionEvent event) {
        final int action = event.getAction();
        final int activePointerIndex = (action & MotionEvent.ACTION_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int pointerId = event.getPointerId(activePointerIndex);
        if (pointerId == activePointerId && activePointerIndex != 0) {
            lastTouchY = event.getY(0);
            activePointerId = event.getPointerId(0);
        }
    }

    private void resetTouchState() {
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        lastTouchY = -1;
        maxRatio = -1;
        currentRatio = -1;
    }

    private void startZoomBack() {
        zoomBackRunnable.start(200);
    }

    /**
     * An IndexOutOfBoundsException while drawing children is printed, and the rest of that child
     * drawing is skipped.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        } catch (final IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * A swallowed exception reports the event as not handled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (final IndexOutOfBoundsException e) {
            e.printStackTrace();
            return false;
        }
    }
}

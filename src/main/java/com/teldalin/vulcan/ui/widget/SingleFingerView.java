/*
 * Shows one image inside a frame with two handles, pushView centered on the image's bottom-right
 * corner and closeView on its top-left corner. Dragging the image moves all three views together.
 * Dragging pushView scales the image about its center, rotates it by the angle swept around that
 * center and carries both handles along. Sizes start from XML attributes with dp defaults and
 * reach the children as FrameLayout margins, first on the measure that has layout params and again
 * on each showImage call. A click on closeView goes to a HideViewClickListener built with this
 * view.
 */
package com.teldalin.vulcan.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.teldalin.vulcan.R;

public class SingleFingerView extends FrameLayout {
    private Drawable imageDrawable;
    private Drawable pushDrawable;
    private Drawable closeDrawable;
    private float imageWidth;
    private float imageHeight;
    private float pushWidth;
    private float pushHeight;
    // default true
    private boolean centered = true;
    // x of image when not centered
    private int offsetX = 0;
    // y of image when not centered
    private int offsetY = 0;
    /**
     * Set on the first measure that has layout params, so later measures do not redo the initial
     * layout and reset margins set by touch or showImage.
     */
    private boolean sizeApplied = false;
    private float density;

    private ImageView imageView;
    private ImageView pushView;
    private ImageView closeView;

    public SingleFingerView(Context context) {
        this(context, null);
    }

    public SingleFingerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleFingerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Pixels per dp: 1 on a 160 dpi screen, 2 on 320 dpi, so the 200 dp default image becomes
        // 400 px there.
        density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        // Needs density from the line above, since every default size is a dp count times density.
        readAttributes(context, attrs);
        View root = View.inflate(context, R.layout.single_finger_view, null);
        addView(root, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        closeView = (ImageView) root.findViewById(R.id.close_view);
        closeView.setOnClickListener(new HideViewClickListener(this));
        pushView = (ImageView) root.findViewById(R.id.push_view);
        imageView = (ImageView) root.findViewById(R.id.image_view);
        // Both touch listeners hold the same child views and edit their layout params directly, so
        // a drag on either keeps all three views in step.
        pushView.setOnTouchListener(new RotateScaleTouchListener(imageView, closeView));
        imageView.setOnTouchListener(new ImageTouchListener(pushView, closeView));
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * disable SingleFingerView's touch
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While disabled, no event reaches the children, so neither drag nor the closeView click
        // works.
        if (isEnabled()) {
            return super.dispatchTouchEvent(ev);
        }
        return false;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        imageWidth = 200 * density;
        imageHeight = 200 * density;
        pushWidth = 50 * density;
        pushHeight = 50 * density;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SingleFingerView);
            if (typedArray != null) {
                int count = typedArray.getIndexCount();
                // getIndexCount covers only attributes actually set; getIndex returns each one's
                // position in the styleable array, and each position below fills one field.
                // Unmatched positions are ignored.
                for (int i = 0; i < count; i++) {
                    int index = typedArray.getIndex(i);
                    if (index == 9) {
                        centered = typedArray.getBoolean(index, true);
                    } else if (index == 0) {
                        imageDrawable = typedArray.getDrawable(index);
                    } else if (index == 2) {
                        // The default only applies to a value of the wrong type. An absent
                        // attribute never reaches this loop, so the field keeps the default set above.
                        imageHeight = typedArray.getDimension(index, 200 * density);
                    } else if (index == 1) {
                        imageWidth = typedArray.getDimension(index, 200 * density);
                    } else if (index == 3) {
                        pushDrawable = typedArray.getDrawable(index);
                    } else if (index == 4) {
                        pushWidth = typedArray.getDimension(index, 50 * density);
                    } else if (index == 5) {
                        pushHeight = typedArray.getDimension(index, 50 * density);
                    } else if (index == 8) {
                        // Offsets are cast to whole pixels, so a fractional dimension is
                        // truncated.
                        offsetX = (int) typedArray.getDimension(index, 0 * density);
                    } else if (index == 7) {
                        offsetY = (int) typedArray.getDimension(index, 0 * density);
                    } else if (index == 6) {
                        closeDrawable = typedArray.getDrawable(index);
                    }
                }
                // Recycled once after the loop; the array must not be read after this.
                typedArray.recycle();
            }
        }
    }

    private void layoutChildren(int containerWidth, int containerHeight) {
        // A drawable replaces the child's image only if one was given; otherwise the image from
        // the inflated layout stays.
        if (imageDrawable != null) {
            imageView.setImageDrawable(imageDrawable);
        }
        if (pushDrawable != null) {
            pushView.setImageDrawable(pushDrawable);
        }
        if (closeDrawable != null) {
            closeView.setImageDrawable(closeDrawable);
        }
        // lp is the child's own params object; it is edited in place and then set back to request
        // a new layout.
        FrameLayout.LayoutParams lp = (LayoutParams) imageView.getLayoutParams();
        lp.width = (int) imageWidth;
        lp.height = (int) imageHeight;
        int leftMargin = 0;
        int topMargin = 0;
        if (centered) {
            // Example: container 1080 x 1920 and image 400 x 400 give margins 340 and 760.
            leftMargin = containerWidth / 2 - lp.width / 2;
            topMargin = containerHeight / 2 - lp.height / 2;
        } else {
            // Negative offsets are clamped to 0, so an uncentered image never starts above or left
            // of the frame.
            leftMargin = (offsetX > 0 ? offsetX : 0);
            topMargin = (offsetY > 0 ? offsetY : 0);
        }
        lp.leftMargin = leftMargin;
        lp.topMargin = topMargin;
        imageView.setLayoutParams(lp);

        lp = (LayoutParams) pushView.getLayoutParams();
        lp.width = (int) pushWidth;
        lp.height = (int) pushHeight;
        // Centers the handle on the image's bottom-right corner: with the example above and 100 px
        // handles, left is 340 + 400 - 50 = 690.
        lp.leftMargin = (int) (leftMargin + imageWidth - pushWidth / 2);
        lp.topMargin = (int) (topMargin + imageHeight - pushHeight / 2);
        pushView.setLayoutParams(lp);

        lp = (LayoutParams) closeView.getLayoutParams();
        lp.width = (int) pushWidth;
        lp.height = (int) pushHeight;
        // The push size is used here too, centering this view on the top-left corner at 340 - 50 =
        // 290.
        lp.leftMargin = (int) (leftMargin - pushWidth / 2);
        lp.topMargin = (int) (topMargin - pushHeight / 2);
        closeView.setLayoutParams(lp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureOnce(widthMeasureSpec, heightMeasureSpec);
    }

    private void measureOnce(int widthMeasureSpec, int heightMeasureSpec) {
        // Without layout params the flag stays false, so a later measure tries again.
        if (getLayoutParams() != null) {
            if (!sizeApplied) {
                sizeApplied = true;
                // MATCH_PARENT takes the size from the measure spec; any other params value is
                // passed through as is.
                int width = getLayoutParams().width == LayoutParams.MATCH_PARENT ? MeasureSpec.getSize(widthMeasureSpec) : getLayoutParams().width;
                int height = getLayoutParams().height == LayoutParams.MATCH_PARENT ? MeasureSpec.getSize(heightMeasureSpec) : getLayoutParams().height;
                layoutChildren(width, height);
            }
        }

    }

    /**
     * Shows a new image with the given width and height.
     */
    public void showImage(int drawableId, int constantWidth, int constantHeight) {
        imageDrawable = getResources().getDrawable(drawableId);
        // Width and height are taken as pixels, with no density scaling.
        imageWidth = constantWidth;
        imageHeight = constantHeight;
        // Rotation from an earlier gesture is cleared so the new image starts upright.
        imageView.setRotation(0);
        // first param is current container width
        // second param is current container height
        layoutChildren(getWidth(), getHeight());
        setVisibility(View.VISIBLE);
    }

    /**
     * set status of close/push visibility
     * 
     * @param visibility
     *            View#VISIBLE,INVISIBLE,GONE
     */
    public void setButtonVisibility(int visibility) {
        closeView.setVisibility(visibility);
        pushView.setVisibility(visibility);
    }

    /**
     * Handles drags on pushView. On down it snapshots the three views' layout params and sizes and
     * the image center. On each move it rescales the image by the finger's distance from the
     * center compared with the start, rotates it by the angle swept and repositions both handles.
     */
    static class RotateScaleTouchListener implements OnTouchListener {
        Point center;
        Point startPoint;
        // cache
        int imageStartWidth;
        int imageStartHeight;
        int imageStartLeft;
        int imageStartTop;
        int startRotation;
        double lastAngle;

        FrameLayout.LayoutParams pushParams;
        FrameLayout.LayoutParams imageParams;
        FrameLayout.LayoutParams closeParams;

        private View imageView;
        private View closeView;

        int pushStartLeft;
        int pushStartTop;
        int closeStartLeft;
        int closeStartTop;

        /**
         * -1 means no position has been recorded yet; the move threshold is skipped in that case.
         */
        float lastRawX = -1;
        float lastRawY = -1;
        int pushStartWidth;
        int pushStartHeight;

        public RotateScaleTouchListener(View imageView, View closeView) {
            this.imageView = imageView;
            this.closeView = closeView;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // These are the views' own params objects, so edits during moves apply to the live
                // views when set back.
                pushParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                imageParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                closeParams = (FrameLayout.LayoutParams) closeView.getLayoutParams();
                // Touch position in frame coordinates: the handle's margins plus the event's
                // position within the handle.
                startPoint = pointFromParams(pushParams, event);
                imageStartWidth = imageParams.width;
                imageStartHeight = imageParams.height;
                imageStartLeft = imageParams.leftMargin;
                imageStartTop = imageParams.topMargin;
                startRotation = (int) imageView.getRotation();
                pushStartLeft = pushParams.leftMargin;
                pushStartTop = pushParams.topMargin;
                closeStartLeft = closeParams.leftMargin;
                closeStartTop = closeParams.topMargin;
                pushStartWidth = pushParams.width;
                pushStartHeight = pushParams.height;
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                // The center stays fixed for the whole gesture, and resizing below keeps the
                // image's center in place to match.
                computeCenter();
                break;
            case MotionEvent.ACTION_MOVE:
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                // Moves smaller than 5 raw pixels on both axes since the last handled move are
                // ignored: a step of 3, 4 is dropped, a step of 6, 0 is handled.
                if (lastRawX != -1 && (Math.abs(rawX - lastRawX) < 5 && Math.abs(rawY - lastRawY) < 5)) {
                    break;
                }
                lastRawX = rawX;
                lastRawY = rawY;
                // centerPoint
                Point c = center;
                // startPoint
                Point s = startPoint;
                // currentPoint
                Point cp = pointFromParams(pushParams, event);
                float startDistance = distance(c, s);
                float currentDistance = distance(c, cp);

                // Example: start 200 px from the center, now 300 px, scale 1.5, so a 400 x 400
                // image becomes 600 x 600.
                float scale = currentDistance / startDistance;
                int toWidth = (int) (imageStartWidth * scale);
                int toHeight = (int) (imageStartHeight * scale);
                // Shifting each margin back by half the growth, here (600 - 400) / 2 = 100, keeps
                // the image's center where it was.
                imageParams.leftMargin = imageStartLeft - (toWidth - imageStartWidth) / 2;
                imageParams.topMargin = imageStartTop - (toHeight - imageStartHeight) / 2;
                imageParams.width = toWidth;
                imageParams.height = toHeight;
                imageView.setLayoutParams(imageParams);

                float vc = (s.x - c.x) * (cp.x - c.x) + (s.y - c.y) * (cp.y - c.y);
                // The dot product over both lengths is the cosine of the swept angle; acos gives 0
                // to 180 degrees.
                double cosBeta = vc / (startDistance * currentDistance);
                double degree = Math.acos(cosBeta) * 180.d / Math.PI;
                double angle = 0.d;
                // acos can give NaN when the ratio lands just outside -1 to 1, as the two-decimal
                // distances allow; the angle then snaps to 180 if the last angle was between 90
                // and 270, else to 0.
                if (Double.isNaN(degree)) {
                    if (lastAngle >= 90 && lastAngle <= 270) {
                        angle = 180.d;
                    } else {
                        angle = 0.d;
                    }
                } else if (((cp.y - c.y) * (s.x - c.x) < (s.y - c.y) * (cp.x - c.x))) {
                    angle = 360 - degree;
                } else {
                    angle = degree;
                }
                lastAngle = angle;

                // Added to the rotation held at touch down: a 350 degree start plus a 30 degree
                // sweep gives 20.
                angle = (angle + startRotation) % 360;

                imageView.setRotation((float) angle);

                // The unrotated bottom-right corner of the resized image, rotated about the
                // center, is where the push handle is centered, using the handle size captured at
                // down.
                Point targetPoint = rotatePoint(c, new Point(imageParams.leftMargin + imageParams.width, imageParams.topMargin + imageParams.height), (float) angle);
                int lastLeft = pushParams.leftMargin;
                int lastTop = pushParams.topMargin;
                pushParams.leftMargin = targetPoint.x - pushStartWidth / 2;
                pushParams.topMargin = targetPoint.y - pushStartHeight / 2;
                v.setLayoutParams(pushParams);
                // The close handle moves by the opposite of the push handle's change, mirroring it
                // through the center onto the opposite corner.
                closeParams.leftMargin -= pushParams.leftMargin - lastLeft;
                closeParams.topMargin -= pushParams.topMargin - lastTop;
                closeView.setLayoutParams(closeParams);
                break;
            }
            return false;
        }

        private void computeCenter() {
            // getLeft, getTop and the size come from the last layout pass and are not changed by
            // setRotation.
            int cx = imageView.getLeft() + imageView.getWidth() / 2;
            int cy = imageView.getTop() + imageView.getHeight() / 2;
            center = new Point(cx, cy);
        }

        private Point pointFromParams(FrameLayout.LayoutParams params, MotionEvent event) {
            // The event's x and y are relative to the handle, which itself moves, so its current
            // margins are added back.
            int _x = params.leftMargin + (int) event.getX();
            int _y = params.topMargin + (int) event.getY();
            return new Point(_x, _y);
        }

        private float distance(Point p1, Point p2) {
            // Truncated to two decimals: points 1, 1 apart give sqrt(2) = 1.41421, returned as
            // 1.41.
            double _i = Math.sqrt((float) ((p1.x - p2.x) * (p1.x - p2.x) + (p1.y - p2.y) * (p1.y - p2.y)));
            return (int) (_i * 100) / 100f;
        }

        private Point rotatePoint(Point center, Point p, float degree) {
            float distance = distance(center, p);
            double rad = degree * Math.PI / 180;
            // The point's angle comes from acos of its x offset over the distance, 0 to 180
            // degrees, matching a point below the center such as the bottom-right corner. Example:
            // center 500, 500, point 600, 600, 90 degrees: distance 141.42, alpha 45, result 135
            // degrees, giving 400, 599 after truncation to ints.
            double alpha = Math.acos((p.x - center.x) / distance);
            int rotateX = (int) (center.x + Math.cos(alpha + rad) * distance);
            alpha = Math.acos((p.x - center.x) / distance);
            int rotateY = (int) (center.y + Math.sin(alpha + rad) * distance);
            return new Point(rotateX, rotateY);
        }

    }

    /**
     * Handles drags on the image: all three views follow the finger by its offset from where it
     * went down.
     */
    static class ImageTouchListener implements OnTouchListener {
        Point pushView;
        FrameLayout.LayoutParams imageParams;
        FrameLayout.LayoutParams pushParams;
        FrameLayout.LayoutParams closeParams;

        int imageStartLeft;
        int imageStartTop;
        int pushStartLeft;
        int pushStartTop;
        int closeStartLeft;
        int closeStartTop;

        private View pushView2;

        private View closeView;

        ImageTouchListener(View pushView2, View closeView) {
            this.pushView2 = pushView2;
            this.closeView = closeView;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Params are fetched once, on the first down, and reused for later gestures.
                if (imageParams == null || pushParams == null || closeParams == null) {
                    imageParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                    pushParams = (FrameLayout.LayoutParams) pushView2.getLayoutParams();
                    closeParams = (FrameLayout.LayoutParams) closeView.getLayoutParams();
                }
                // Raw screen coordinates, since the image moves under the finger and view-relative
                // positions would shift with it.
                pushView = pointOf(event);
                imageStartLeft = imageParams.leftMargin;
                imageStartTop = imageParams.topMargin;
                pushStartLeft = pushParams.leftMargin;
                pushStartTop = pushParams.topMargin;
                closeStartLeft = closeParams.leftMargin;
                closeStartTop = closeParams.topMargin;
                break;
            case MotionEvent.ACTION_MOVE:
                Point currentPoint = pointOf(event);
                // Offset from the down point, added to every start margin: a finger moved 30 px
                // right and 10 px up adds 30 to each left margin and -10 to each top margin.
                float dx = currentPoint.x - this.pushView.x;
                float dy = currentPoint.y - this.pushView.y;
                imageParams.leftMargin = (int) (imageStartLeft + dx);
                imageParams.topMargin = (int) (imageStartTop + dy);
                v.setLayoutParams(imageParams);
                pushParams.leftMargin = (int) (pushStartLeft + dx);
                pushParams.topMargin = (int) (pushStartTop + dy);
                pushView2.setLayoutParams(pushParams);
                closeParams.leftMargin = (int) (closeStartLeft + dx);
                closeParams.topMargin = (int) (closeStartTop + dy);
                closeView.setLayoutParams(closeParams);
                break;
            }
            return false;
        }

        private Point pointOf(MotionEvent event) {
            return new Point((int) event.getRawX(), (int) event.getRawY());
        }

    }
}

/*
 * Provides a four-column grid whose cells can be dragged to a new position. A touch-down either
 * starts a drag at once (drag mode) or installs a long-click listener that can start one. Starting
 * a drag hides the touched cell's text behind a dashed background, vibrates, and floats a 1.2×
 * bitmap of the cell in a separate window that follows the finger. While the finger moves, every
 * cell between the original slot and the hovered slot is animated one slot toward the original. On
 * release or cancel, the floating view is removed and the DragAdapter is told the item was
 * dropped.
 */
package com.teldalin.vulcan.ui.center;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalin.vulcan.R;

public class DragGridView extends GridView {
    /**
     * Holds the toString() of the animation started on the cell at dropPosition. It is
     * package-visible so other classes in the package can read it.
     */
    String lastAnimation;
    boolean dragMode;
    public int downX;
    public int downY;
    public int lastX;
    public int lastY;
    int offsetX;
    int offsetY;
    public int dragPosition;
    /**
     * Distance from the touch point to the dragged cell's top-left corner. The floating window is
     * offset by this amount so the cell stays under the finger where it was grabbed.
     */
    private int touchOffsetX;
    private int touchOffsetY;
    int dropPosition;
    int startPosition;
    private int itemHeight;
    private int itemWidth;
    private int itemCount;
    /**
     * Every row and slot calculation in onDragMove assumes this many columns per row.
     */
    private int columnCount = 4;
    private int rowCount;
    private int remainder;
    /**
     * onDragMove runs only while this is false. startDrag resets it for each new drag.
     */
    boolean dropHandled = false;
    private int animIndex;
    /**
     * The floating copy is drawn at this multiple of the cell's size.
     */
    private double scaleFactor = 1.2;
    /**
     * Pixel gaps added to a cell's size when converting slot moves into self-relative animation
     * fractions. Only the horizontal value is scaled by density in initDrag.
     */
    private int moveThresholdX = 15;
    private int moveThresholdY = 15;
    private Vibrator vibrator;
    private View dragView = null;
    private View dragItem = null;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams dragParams = null;

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrag(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrag(context);
    }

    public DragGridView(Context context) {
        super(context);
        initDrag(context);
    }

    public void initDrag(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Converts 15 dp to pixels, rounding to nearest. At density 2.0 this gives (int)(30 + 0.5)
        // = 30.
        moveThresholdX = (int) (context.getResources().getDisplayMetrics().density * moveThresholdX + 0.5f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // Touch-down coordinates are recorded here because startDrag later reads lastX and lastY
        // to compute the grab offset.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
            downY = (int) event.getY();
            lastX = (int) event.getX();
            lastY = (int) event.getY();
            // Runs on every touch-down, before the grid decides whether to intercept the gesture.
            setOnItemClickListener(event);
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Drag handling applies only while a floating view exists and a cell is being dragged. The
        // event is still passed to GridView afterwards.
        if (dragView != null && dragPosition != -1) {
            int tempX = (int) event.getX();
            int tempY = (int) event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) event.getX();
                    lastX = (int) event.getX();
                    downY = (int) event.getY();
                    lastY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The window position uses raw screen coordinates. Slot lookup uses the
                    // grid-local coordinates.
                    updateDragViewPosition(tempX, tempY, (int) event.getRawX(), (int) event.getRawY());
                    if (!dropHandled) {
                        onDragMove(tempX, tempY);
                    }
                    if (pointToPosition(tempX, tempY) != AdapterView.INVALID_POSITION) {

                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                // Cancel is treated like a release, so the floating window is removed however the
                // gesture ends.
                case MotionEvent.ACTION_UP:
                    removeDragView();
                    onDragRelease(tempX, tempY);
                    // Gives interception control back to the parents, reversing the request made
                    // in startDrag.
                    this.requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setDragMode(boolean dragMode) {
        this.dragMode = dragMode;
    }

    private void updateDragViewPosition(int x, int y, int rawX, int rawY) {
        if (dragView != null) {
            dragParams.alpha = 0.6f;
            // Screen position minus grab offset, so the grabbed point of the bitmap tracks the
            // finger.
            dragParams.x = rawX - touchOffsetX;
            dragParams.y = rawY - touchOffsetY;
            windowManager.updateViewLayout(dragView, dragParams);
        }
    }

    /**
     * Records the slot under the release point, which is INVALID_POSITION when the release lands
     * between cells or outside the grid. It marks the adapter as dropped and requests a rebind.
     */
    private void onDragRelease(int x, int y) {
        dropPosition = pointToPosition(x, y);
        DragAdapter adapter = (DragAdapter) this.getAdapter();
        adapter.setDropped(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Despite its name, this does not set an item click listener. In drag mode it starts a drag at
     * the touched cell right away. Otherwise it installs a long-click listener built from this
     * down event.
     */
    public void setOnItemClickListener(MotionEvent ev) {
        if (dragMode) {
            startDrag(AdapterView.INVALID_POSITION, ev);
        } else {
            this.setOnItemLongClickListener(new DragItemLongClickListener(this, ev));
        }
    }

    /**
     * Returns true only when the point maps to a grid cell and the drag actually starts. The
     * grid's children must be TextViews, because the cell is cast to one.
     */
    protected boolean startDrag(int position, MotionEvent ev) {
        boolean ret = false;

        // 记录鼠标点击位置的x,y坐标
        int tmpX = (int) ev.getX();
        int tmpY = (int) ev.getY();

        // An INVALID_POSITION argument means the slot is looked up from the event's coordinates.
        if (AdapterView.INVALID_POSITION == position) {
            position = pointToPosition(tmpX, tmpY);
        }

        startPosition = position;
        // startPosition keeps the original slot for the whole drag. dragPosition starts equal to
        // it.
        dragPosition = position;

        if (startPosition > AdapterView.INVALID_POSITION) {
            // Child indices count only the visible children, so the first visible position is
            // subtracted from the adapter position.
            View dragItemView = this.getChildAt(dragPosition - this.getFirstVisiblePosition());
            TextView view = (TextView) dragItemView;
            view.setSelected(true);
            view.setEnabled(false);
            itemHeight = dragItemView.getHeight();
            itemWidth = dragItemView.getWidth();

            itemCount = this.getCount();
            // Rounds the row count up. For example, 10 items in 4 columns gives remainder 2 and 3
            // rows.
            rowCount = (remainder = itemCount % columnCount) != 0 ? (itemCount / columnCount + 1) : (itemCount / columnCount);

            if (dragPosition != AdapterView.INVALID_POSITION) {
                // lastX and lastY come from the latest touch-down, so the offset is relative to
                // the cell's left and top edges within the grid.
                touchOffsetX = lastX - (dragItemView.getLeft());
                touchOffsetY = lastY - (dragItemView.getTop());
                offsetX = (int) (ev.getRawX() - tmpX);
                offsetY = (int) (ev.getRawY() - tmpY);

                dragItem = dragItemView;
                dragItemView.setDrawingCacheEnabled(true);
                // The snapshot is taken from the cell's drawing cache before the cache is disabled
                // and destroyed.
                Bitmap bm = Bitmap
                        .createBitmap(dragItemView.getDrawingCache());
                dragItemView.setDrawingCacheEnabled(false);
                dragItemView.destroyDrawingCache();
                vibrator.vibrate(50);
                //删除之前的镜像
                createDragView(bm, (int) ev.getRawX(), (int) ev.getRawY());
                setAdapterDragging();
                // The original cell keeps its slot but shows only the dashed placeholder
                // background while its copy floats.
                view.setText(null);
                view.setBackgroundResource(R.drawable.bg_channel_dash);
                dropHandled = false;
                // Stops parent views from taking over the gesture while the drag is in progress.
                this.requestDisallowInterceptTouchEvent(true);
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Removes any earlier floating view before adding a new one, so only one exists at a time. The
     * window cannot take focus or touches, which lets move and up events keep reaching the grid.
     * For example, a 100×50 bitmap becomes a 120×60 window.
     */
    public void createDragView(Bitmap bitmap, int x, int y) {
        removeDragView();
        dragParams = new WindowManager.LayoutParams();
        dragParams.gravity = Gravity.LEFT | Gravity.TOP;
        dragParams.x = x - touchOffsetX;
        dragParams.y = y - touchOffsetY;
        dragParams.width = (int) (scaleFactor * bitmap.getWidth());
        dragParams.height = (int) (scaleFactor * bitmap.getHeight());
        dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        dragParams.format = PixelFormat.TRANSLUCENT;
        dragParams.windowAnimations = 0;
        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(bitmap);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(imageView, dragParams);
        dragView = imageView;
    }

    private void removeDragView() {
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    /**
     * The height passed to super is shifted right by two because MeasureSpec keeps the mode in the
     * top two bits of the int, so the size has to fit in the remaining bits.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with an unbounded height so every row is laid out
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }

    /**
     * Clears the adapter's dropped flag when a drag starts. onDragRelease sets it back to true.
     */
    private void setAdapterDragging() {
        DragAdapter adapter = (DragAdapter) this.getAdapter();
        adapter.setDropped(false);
    }

    /**
     * The deltas are fractions of the view's own size. Fill-after keeps the view at its end offset
     * once the 300 ms animation finishes.
     */
    public Animation createMoveAnimation(float toXDelta, float toYDelta) {
        TranslateAnimation move = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, toXDelta,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, toYDelta);
        move.setFillAfter(true);
        move.setDuration(300);
        return move;
    }

    public void onDragMove(int x, int y) {
        // obtain position of current holding;
        int currentPosition = this.pointToPosition(x, y);

        // Hovering over the original cell, or over no cell, changes nothing.
        if (currentPosition > AdapterView.INVALID_POSITION) {
            if (currentPosition != AdapterView.INVALID_POSITION) {
                if (currentPosition == dragPosition) {
                    return;
                }

                dropPosition = currentPosition;
                // The shift is always measured from the original slot. For example, moving from
                // slot 2 over slot 5 and then slot 6 animates 3 cells and then 4.
                if (dragPosition != startPosition) {
                    dragPosition = startPosition;
                }

                int offset = 0;
                if (dragPosition != startPosition
                        && dragPosition == dropPosition) {
                    offset = 0;
                } else {
                    // A positive offset means the drop slot is after the original one, so the
                    // cells in between move backwards. A negative offset moves them forwards.
                    offset = dropPosition - dragPosition;
                }

                if (offset != 0) {
                    int offsetCount = Math.abs(offset);
                    if (currentPosition != dragPosition) {
                        // One cell's width plus the gap, as a fraction of the width. With a 30 px
                        // gap and 150 px cells, this is 30/150 + 1 = 1.2.
                        float x_ModIndex = (float) moveThresholdX / itemWidth + 1;
                        float y_ModIndex = (float) moveThresholdY / itemHeight + 1;
                        Log.d("x_vlaue", "x_vlaue = " + x_ModIndex);

                        // For example, with 4 columns, dragging slot 2 over slot 5: cell 3 shares
                        // row 0 with slot 2 and shifts left by one step. Cell 4 starts row 1, so
                        // it moves up one row and right three steps to the end of row 0. Cell 5
                        // shifts left by one step.
                        for (int i = 0; i < offsetCount; i++) {
                            float toXDelta = 0.0f;
                            float toYDelta = 0.0f;
                            if (offset > 0) {
                                animIndex = dragPosition + i + 1;
                                int animRow = animIndex / columnCount;
                                if (dragPosition / columnCount == animRow) { // 同一行
                                    toXDelta = -x_ModIndex;
                                } else { // 不同行
                                    // A cell at the start of a row moves to the last column of the
                                    // previous row.
                                    if (animIndex % columnCount == 0) {
                                        toYDelta = -y_ModIndex;
                                        toXDelta = (columnCount - 1) * x_ModIndex;
                                    } else {
                                        toXDelta = -x_ModIndex;
                                    }
                                }
                            } else {
                                animIndex = dragPosition - i - 1;
                                int animRow = animIndex / columnCount;
                                if (dragPosition / columnCount == animRow) { // 同一行
                                    toXDelta = x_ModIndex;
                                } else {
                                    // Moving forwards, a cell in the last column moves to the
                                    // first column of the next row.
                                    if ((animIndex + 1) % columnCount == 0) {
                                        toYDelta = y_ModIndex;
                                        toXDelta = -(columnCount - 1) * x_ModIndex;
                                    } else {
                                        toXDelta = x_ModIndex;
                                    }
                                }
                            }

                            // animIndex is used directly as a child index, without subtracting the
                            // first visible position as startDrag does.
                            View view = getChildAt(animIndex);
                            Animation moveAnimation = createMoveAnimation(toXDelta, toYDelta);
                            view.startAnimation(moveAnimation);
                            // The string is stored only for the cell at the drop slot.
                            if (animIndex == dropPosition) {
                                lastAnimation = moveAnimation.toString();
                            }

                            moveAnimation.setAnimationListener(new DragAnimationListener(this));
                        }
                    }
                }
            }
        }
    }

}

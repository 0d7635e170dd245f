/*
 * Drives the header through four states. Touch events decide when a downward drag starts, each
 * move scrolls the whole container by a damped amount, and the state becomes PULL_TO_REFRESH or
 * RELEASE_TO_REFRESH by comparing that amount with the header height. Lifting the finger goes to
 * REFRESHING or RESET. setState tells the LoadingLayout of each state change and animates the
 * scroll. onInterceptTouchEvent takes the gesture from the child once a drag starts, and
 * onTouchEvent then moves the header. Subclasses supply the content view, the header and the
 * first-item test.
 */
package com.teldalin.vulcan.ui.widget.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a refreshable view with a LoadingLayout header resting just above its top edge. Pulling
 * down while the first item shows scrolls the header into view; letting go once the whole header
 * shows starts a refresh, which holds the header until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public enum PullMode {
        PULL_FROM_START
    }

    public enum ScrollDirection {
        VERTICAL, HORIZONTAL
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);

        /**
         * For a pull from the end, which no PullMode offers yet.
         */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /** The header moves one pixel for every two pixels of finger movement. */
    private static final float FRICTION = 2.0f;
    /**
     * Length in milliseconds of each animated scroll to the refreshing or rest position.
     */
    private static final int SCROLL_DURATION = 200;

    private T refreshableView;
    private LoadingLayout headerLayout;
    private PullMode mode = PullMode.PULL_FROM_START;
    private State state = State.RESET;
    private OnRefreshListener<T> refreshListener;
    /**
     * When false, every touch is swallowed while refreshing, so neither the header nor the content
     * can be scrolled.
     */
    private boolean scrollingWhileRefreshingEnabled = false;

    private int touchSlop;
    /**
     * Set once checkDragStart accepts a drag, and cleared on DOWN, UP and CANCEL; while it is true
     * the container, not the child, gets the move events.
     */
    private boolean beingDragged = false;
    /**
     * Finger y where the drag began; pullEvent measures the pull from here.
     */
    private float initialY;
    /**
     * Before a drag this is the y of the reference point the slop is measured from; during a drag
     * it is the current y. lastX serves only to reject sideways moves.
     */
    private float lastY;
    private float lastX;
    /**
     * Scroll animation in flight, or null; stopScroll cancels it before any direct scroll so the
     * two do not fight.
     */
    private ValueAnimator scrollAnimator;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, PullMode mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    /**
     * Called from the constructors, so both create methods run before any field initializers of a
     * subclass. The content is added first, which makes the header the later child, drawn over the
     * content where they overlap.
     */
    private void init(Context context, AttributeSet attrs) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        headerLayout = createLoadingLayout(context);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract ScrollDirection getPullToRefreshScrollDirection();

    protected abstract boolean isFirstItemVisible();

    /**
     * For a pull from the end, which no PullMode offers yet.
     */
    protected abstract boolean isLastItemVisible();

    protected abstract LoadingLayout createLoadingLayout(Context context);

    public T getRefreshableView() {
        return refreshableView;
    }

    public LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    public View getSearchBar() {
        return headerLayout.searchBar;
    }

    public void setNeedSearchBar(boolean need) {
        headerLayout.setNeedSearchBar(need);
    }

    public void setLastUpdatedLabel(CharSequence label) {
        headerLayout.setLastUpdatedLabel(label);
    }

    public void setMode(PullMode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshingEnabled = enabled;
    }

    public boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    /**
     * Starts a refresh from code: the header shows and the listener is told at once.
     */
    public void setRefreshing() {
        // A refresh started from code skips the pull states. A second call while refreshing does
        // nothing.
        if (!isRefreshing()) {
            setState(State.REFRESHING);
        }
    }

    public void onRefreshComplete() {
        // Does nothing unless refreshing, so a late call does not rerun the reset animation or
        // relabel the header.
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    /**
     * Puts the header at once where a refresh holds it (true) or back at rest (false), without
     * starting a refresh.
     */
    public void setPullPosition(boolean pulled) {
        stopScroll();
        // A negative scrollY reveals what lies above the top edge, here the header. Only the
        // scroll changes, so state and labels stay as they are.
        scrollTo(0, pulled ? -headerLayout.getContentSize() : 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The header rests just above the top edge; scrolling the container down shows it.
        int headerTop = getPaddingTop() - headerLayout.getMeasuredHeight();
        // Done after super.onLayout so it overrides the FrameLayout position at the top. Example:
        // a 120 px header with no padding spans -120 to 0 and stays out of sight until scrollY
        // reaches -120.
        headerLayout.layout(getPaddingLeft(), headerTop,
                getPaddingLeft() + headerLayout.getMeasuredWidth(), getPaddingTop());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Once a gesture is intercepted, its later events skip this method, so this only runs for
        // gestures the child still owns.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            beingDragged = false;
            return false;
        }
        // While refreshing with scrolling disabled, every event is taken from the child, so the
        // content cannot scroll.
        if (isRefreshing() && !scrollingWhileRefreshingEnabled) {
            return true;
        }
        // DOWN records the start point but is not intercepted, so the child still receives the
        // gesture's start.
        if (action == MotionEvent.ACTION_DOWN) {
            beingDragged = false;
            initialY = lastY = event.getY();
            lastX = event.getX();
        } else if (action == MotionEvent.ACTION_MOVE && !beingDragged) {
            checkDragStart(event);
        }
        // Returning true hands the rest of the gesture to onTouchEvent, and the framework sends
        // the child a CANCEL.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isRefreshing() && !scrollingWhileRefreshingEnabled) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                lastX = event.getX();
                // DOWN arrives here only when no child took it; claiming it only when a pull could
                // start lets the event pass on otherwise.
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    checkDragStart(event);
                }
                // Checked again because checkDragStart may have set it during this same move.
                if (beingDragged) {
                    lastY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    // release runs before setState, so the header hears of the lift before its
                    // refreshing or reset hook.
                    headerLayout.release();
                    // RELEASE_TO_REFRESH means the last counted move pulled at least the full
                    // header height; anything shorter goes back to rest.
                    if (state == State.RELEASE_TO_REFRESH) {
                        setState(State.REFRESHING);
                    } else {
                        setState(State.RESET);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private boolean isReadyForPull() {
        // A pull from the start is the only mode, a running refresh is not restarted, and the
        // subclass must report its first item visible.
        return mode == PullMode.PULL_FROM_START && !isRefreshing() && isFirstItemVisible();
    }

    /**
     * A drag starts when the finger has moved down by more than the touch slop, more than
     * sideways, while the first item shows. Until then the start point follows the finger.
     */
    private void checkDragStart(MotionEvent event) {
        float y = event.getY();
        float x = event.getX();
        if (!isReadyForPull()) {
            lastY = y;
            lastX = x;
            return;
        }
        float dy = y - lastY;
        // Until a drag starts, lastY stays at the DOWN point, so dy is measured from there.
        // Example with touchSlop 8: a move 10 down and 3 sideways starts a drag, while 10 down and
        // 12 sideways does not, nor does 5 down. The start point then moves to this event, so the
        // header follows only the movement beyond the slop.
        if (dy > touchSlop && dy > Math.abs(x - lastX)) {
            initialY = lastY = y;
            lastX = x;
            beingDragged = true;
        }
    }

    private void pullEvent() {
        // The pull may go past the header height, up to the larger of half the container and the
        // header height.
        int maxPull = Math.max(getHeight() / 2, headerLayout.getContentSize());
        // Example: finger 300 px below initialY, header 120 px, container 800 px. maxPull is
        // max(400, 120) = 400 and the offset is round(300 / 2) = 150, so the content scrolls to
        // -150. Since 150 >= 120, the state becomes RELEASE_TO_REFRESH. A finger above initialY
        // gives 0.
        int offset = Math.min(Math.round(Math.max(0f, lastY - initialY) / FRICTION), maxPull);
        stopScroll();
        scrollTo(0, -offset);
        // At offset 0 the header's pull hook and the state are both left as they were.
        if (offset != 0) {
            headerLayout.pull(offset);
            State next = offset >= headerLayout.getContentSize() ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
            // setState runs only on a change, so the label and hook fire once per threshold
            // crossing rather than on every move.
            if (state != next) {
                setState(next);
            }
        }
    }

    private void setState(State newState) {
        // state is assigned before the switch, so a listener that calls isRefreshing or
        // onRefreshComplete from onRefresh already sees REFRESHING.
        state = newState;
        switch (newState) {
            case PULL_TO_REFRESH:
                headerLayout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                headerLayout.releaseToRefresh();
                break;
            case REFRESHING:
                headerLayout.refreshing();
                // Scrolling to minus the header height keeps the whole header showing while the
                // refresh runs.
                smoothScrollTo(-headerLayout.getContentSize());
                if (refreshListener != null) {
                    refreshListener.onRefresh(this);
                }
                break;
            case RESET:
                headerLayout.reset();
                smoothScrollTo(0);
                break;
        }
    }

    private void smoothScrollTo(int y) {
        stopScroll();
        // When the view is already at the target, no animator is created, so scrollAnimator stays
        // null.
        if (getScrollY() != y) {
            scrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
            scrollAnimator.setDuration(SCROLL_DURATION);
            scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame sets scrollY directly; a cancel through stopScroll leaves the
                    // view wherever the last frame put it.
                    scrollTo(0, (Integer) animation.getAnimatedValue());
                }
            });
            scrollAnimator.start();
        }
    }

    private void stopScroll() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
    }
}

/*
 * A vertical pull-to-refresh list that starts in PULL_FROM_END mode and can keep extra loading
 * layouts inside the list itself. createListView builds the list and stores it in listView, which
 * getListView and b() read. a(TypedArray) sets loadingEnabled and builds the in-list header and
 * footer loading layouts through a(Context, Mode, TypedArray); a(boolean) then shows the footer
 * one and can scroll to the end, a() hides it again, and a(boolean, boolean) adds both to the
 * layout proxy.
 */
package com.teldalin.vulcan.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * 下拉图片、上拉加载的listview
 */
public class PullUpImageHeaderListLayout extends PullToRefreshAdapterViewBase  {

    @Override
    public final Orientation getPullToRefreshScrollDirection() { return Orientation.VERTICAL; }
    /**
     * Set only by createListView; b() reads it directly, so it stays null until createListView has
     * run.
     */
    ImageHeaderListview listView;
    private LoadingLayout headerLoadingLayout;
    private LoadingLayout footerLoadingLayout;
    /**
     * Read from attribute index 14, default true; the overrides below use the in-list loading
     * views only when it is set.
     */
    private boolean loadingEnabled;
    @Override
    public View b(Context context, AttributeSet attrs) {
        final ListView lv = createListView(context, attrs);
        return lv;
    }
    FrameLayout footerContainer;

    public PullUpImageHeaderListLayout(Context context) {
        super(context);
        initLayout();
    }

    public PullUpImageHeaderListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    /**
     * Constructor that allows you to set the Mode.
     */
    public PullUpImageHeaderListLayout(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        initLayout();
    }

    /**
     * Constructor that allows you to set the Mode and the scrolling
     * animation style.
     */
    public PullUpImageHeaderListLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
        initLayout();
    }

    /**
     * Every constructor ends here, so each instance starts in PULL_FROM_END mode with the
     * indicator hidden.
     */
    private void initLayout() {
        super.setMode(Mode.PULL_FROM_END);
        setShowIndicator(false);
    }

    public ImageHeaderListview getListView() {
        return listView;
    }

    @Override
    protected void a(boolean doScroll) {
        final ListAdapter adapter = ((ListView) getRefreshableView()).getAdapter();
        // Falls back to the base behavior when loading is off, the view is not shown while
        // refreshing, or the adapter is null or empty.
        if (!loadingEnabled || !getShowViewWhileRefreshing() || null == adapter || adapter.isEmpty()) {
            super.a(doScroll);
            return;
        }
        // The base is called with false so only the code below scrolls, and only when doScroll is
        // set.
        super.a(false);
        final LoadingLayout footerLayout, origLoadingView, listViewLoadingView;
        footerLayout = getFooterLayout();
        listViewLoadingView = footerLoadingLayout;origLoadingView=headerLoadingLayout;
        final int selection, scrollToY;
        selection = ((ListView) getRefreshableView()).getCount() - 1;
        // Offsets the current scroll by the footer size: scrollY 0 with a 120 px footer gives
        // -120.
        scrollToY = getScrollY() - getFooterSize();
            footerLayout.i();
            footerLayout.e();
            // Swaps to the in-list footer loading view: the header one is hidden and the footer
            // one shown before g() is called on it.
            origLoadingView.setVisibility(View.GONE);
            listViewLoadingView.setVisibility(View.VISIBLE);
            listViewLoadingView.g();
        if (doScroll) {
            l();
            setHeaderScroll(scrollToY);
            ((ListView) getRefreshableView()).setSelection(selection);
            a(0);
        }
    }
    @Override
    protected void a() {
        if (!loadingEnabled) {
            super.a();
            return;
        }
        final LoadingLayout footerLayout, listViewLoadingView;
        footerLayout = getFooterLayout();
        listViewLoadingView = footerLoadingLayout;
        final int selection, footerSize;
        selection = ((ListView) getRefreshableView()).getCount() - 1;
        footerSize = getFooterSize();
        // True when the last visible position is within one of the last row: with selection 20,
        // last visible 19 gives 1 and true, 18 gives false.
        boolean levelbkgrnd = Math.abs(((ListView) getRefreshableView()).getLastVisiblePosition() - selection) <= 1;
        if (listViewLoadingView.getVisibility() == View.VISIBLE) {
            footerLayout.j();
            listViewLoadingView.setVisibility(View.GONE);
            // ListView的已经移动到footer的视图，需滚动到末尾
            if (levelbkgrnd && getState() != State.MANUAL_REFRESHING) {
                ((ListView) getRefreshableView()).setSelection(selection);
                // Selects the last row and sets the scroll to footerSize, but only near the end of
                // the list and outside MANUAL_REFRESHING.
                setHeaderScroll(footerSize);
            }
        }
        super.a();
    }

    @Override
    protected com.handmark.pulltorefresh.library.LoadingLayoutProxy a(boolean headerVisible, boolean footerVisible) {
        final com.handmark.pulltorefresh.library.LoadingLayoutProxy layouts = super.a(headerVisible, footerVisible);
        // Adds the in-list layouts to the proxy as well, each only when its side is visible and
        // the mode's c() or d() check, respectively, is true.
        if (loadingEnabled) {
            final Mode mode = getMode();
            if (headerVisible && mode.c())  layouts.addLayout(headerLoadingLayout);
            if (footerVisible && mode.d())  layouts.addLayout(footerLoadingLayout);
        }
        return layouts;
    }
    @Override
    protected void a(TypedArray attrs) {
        super.a(attrs);
        loadingEnabled = attrs.getBoolean(14, true);
        if (loadingEnabled) {
            final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.CENTER_HORIZONTAL);
            // Create Loading Views ready for use later
            final FrameLayout layoutHeader=new FrameLayout(getContext());

            // The header layout sits inside its own FrameLayout, added as a non-selectable list
            // header that starts hidden.
            headerLoadingLayout = a(getContext(), Mode.PULL_FROM_START, attrs);
            headerLoadingLayout.setVisibility(View.GONE);
            layoutHeader.addView(headerLoadingLayout, lp);
            ((ListView) getRefreshableView()).addHeaderView(layoutHeader, null, false);

            footerContainer=new FrameLayout(getContext());
            footerLoadingLayout = a(getContext(), Mode.PULL_FROM_END, attrs);
            footerLoadingLayout.setVisibility(View.GONE);
            footerContainer.addView(footerLoadingLayout, lp);

            // Scrolling while refreshing is enabled unless attribute 13 sets it explicitly.
            if (!attrs.hasValue(13))
                setScrollingWhileRefreshingEnabled(true);
        }
    }
    @Override
    protected boolean b() {
        final Adapter adapter = listView.getAdapter();
        // An empty list with no header or footer views counts as true.
        if (listView.getHeaderViewsCount() == 0 && listView.getFooterViewsCount() == 0 && (null == adapter || adapter.isEmpty()))
            return true;
        // count is the last index, so the check passes from the second-to-last index on: with 10
        // items count is 9 and lastVisiblePos must be at least 8.
        final int count = listView.getCount() - 1, lastVisiblePos = listView.getLastVisiblePosition();
        if (lastVisiblePos >= count-1) {
            final int childIndex = lastVisiblePos - listView.getFirstVisiblePosition();
            final View lastVisibleChild = listView.getChildAt(childIndex);
            // True only when that child's bottom is at or above the list's bottom; a null child
            // yields false.
            if (lastVisibleChild != null)
                return lastVisibleChild.getBottom() <= listView.getBottom();
        }
        return false;
    }

    public ListView createListView(Context context, AttributeSet attrs) {
        listView = new InnerImageListView(this, context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected LoadingLayout a(Context context, Mode mode, TypedArray attrs) {
        // Every mode gets a TweenLoadingLayout with the fixed vertical direction; a(TypedArray)
        // uses this for the in-list layouts as well.
        LoadingLayout whLayout = new TweenLoadingLayout(context, mode, getPullToRefreshScrollDirection(), attrs);
        return whLayout;
    }
}

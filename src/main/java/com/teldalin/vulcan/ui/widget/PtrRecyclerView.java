/*
 * Pull-to-refresh wrapper around a RecyclerView, plugged into PullToRefreshBase through overrides.
 * It creates the list, reports vertical scrolling, supplies a TweenLoadingLayout and answers
 * whether the list is at its first or its last item. For lists with a LinearLayoutManager, the
 * first-item check can be shifted with setFirstVisibleIndex.
 */
package com.teldalin.vulcan.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.teldalin.vulcan.ui.widget.pulltorefresh.LoadingLayout;
import com.teldalin.vulcan.ui.widget.pulltorefresh.PullToRefreshBase;

public class PtrRecyclerView extends PullToRefreshBase {
    /**
     * Position treated as the list's start by isFirstItemVisible; default 0.
     */
    int firstVisibleIndex = 0;

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return createRecyclerView(context, attrs);
    }

    public PtrRecyclerView(Context context) {
        super(context);
    }

    public PtrRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrRecyclerView(Context context, PullMode mode) {
        super(context, mode);
    }

    @Override
    public ScrollDirection getPullToRefreshScrollDirection() {
        return ScrollDirection.VERTICAL;
    }

    protected RecyclerView createRecyclerView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context, attrs);
        // The list gets android.R.id.list even when the attributes carry another id.
        recyclerView.setId(android.R.id.list);
        return recyclerView;
    }

    @Override
    protected boolean isLastItemVisible() {
        RecyclerView recyclerView = (RecyclerView) getRefreshableView();

        // Only the last attached child is checked: it must hold the adapter's last position and
        // its bottom edge must not pass the list's bottom. With no children the answer is false.
        View lastVisibleChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
        if (lastVisibleChild != null) {
            return recyclerView.getChildAdapterPosition(lastVisibleChild) >= recyclerView.getAdapter().getItemCount() - 1
                    && recyclerView.getChildAt(recyclerView.getChildCount() - 1).getBottom() <= recyclerView.getBottom();
        }

        return false;
    }

    @Override
    protected boolean isFirstItemVisible() {
        // An empty list counts as being at its start.
        boolean result = true;
        final RecyclerView refreshableView = (RecyclerView) getRefreshableView();
        if (refreshableView.getChildCount() > 0) {
            RecyclerView.LayoutManager layoutManager = refreshableView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int firstVisItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                // True when the first visible position equals firstVisibleIndex, or when the
                // adapter holds exactly firstVisibleIndex items. Example: with index 2 and 5
                // items, position 2 gives true and position 3 false; with index 2 and 2 items the
                // result is true at any position.
                result = firstVisItemPosition == firstVisibleIndex || refreshableView.getAdapter().getItemCount() == firstVisibleIndex;
            } else {

                // The first child must be at position 0 and aligned with the top padding
                if (refreshableView.getChildAdapterPosition(refreshableView.getChildAt(0)) == 0) {

                    if (refreshableView.getChildAt(0).getTop() == refreshableView.getPaddingTop()) {
                        result = true;
                    } else {
                        result = false;
                    }
                } else {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    protected LoadingLayout createLoadingLayout(Context context) {
        // The loading layout follows this view's vertical direction; the false flag is passed on
        // as is.
        return new TweenLoadingLayout(context, getPullToRefreshScrollDirection(), false);
    }
    
    public void setFirstVisibleIndex(int index) {
        firstVisibleIndex = index;
    }
}

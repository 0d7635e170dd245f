/*
 * Pull-to-refresh list that keeps its parent's behavior except for the header, which it builds as
 * a TweenLoadingLayout in the parent's scroll direction.
 */
package com.teldalin.vulcan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.teldalin.vulcan.ui.widget.pulltorefresh.LoadingLayout;
import com.teldalin.vulcan.ui.widget.pulltorefresh.PullToRefreshBase;
import com.teldalin.vulcan.ui.widget.pulltorefresh.PullToRefreshListView;

public class TweenPtrListView extends PullToRefreshListView {
    public TweenPtrListView(Context context) {
        super(context);
    }

    public TweenPtrListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TweenPtrListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    @Override
    protected LoadingLayout createLoadingLayout(Context context) {
        // false hides the search bar, so getSearchBarHeight returns 0 and drag frames count from
        // the first pulled pixel.
        LoadingLayout loadingLayout = new TweenLoadingLayout(context, getPullToRefreshScrollDirection(), false);
        return loadingLayout;
    }
}

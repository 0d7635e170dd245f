/*
 * Pull-to-refresh list for news details that is pulled from the end. The refreshable view is an
 * ImageHeaderListView whose header image height comes from a dimension resource, and the loading
 * indicator is a CommentLoadingLayout. Both constructors switch the mode to PULL_FROM_END once the
 * base is built.
 */
package com.teldalin.vulcan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.widget.pulltorefresh.LoadingLayout;
import com.teldalin.vulcan.ui.widget.pulltorefresh.PullToRefreshAbsListViewBase;
import com.teldalin.vulcan.ui.widget.pulltorefresh.PullToRefreshBase;

public class PullUpNewsDetailsLayout extends PullToRefreshAbsListViewBase {
    /**
     * Assigned only in createListView; getListView returns null before that runs.
     */
    ImageHeaderListView listView;

    @Override
    public View createRefreshableView(Context context, AttributeSet attrs) {
        return createListView(context, attrs);
    }

    public PullUpNewsDetailsLayout(Context context) {
        super(context);
        setPullFromEnd();
    }

    public PullUpNewsDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPullFromEnd();
    }

    public ImageHeaderListView getListView() {
        return listView;
    }

    @Override
    public final PullToRefreshBase.ScrollDirection getPullToRefreshScrollDirection() {
        return ScrollDirection.VERTICAL;
    }

    public ImageHeaderListView createListView(Context context, AttributeSet attrs) {
        listView = new ImageHeaderListView(context, attrs);
        listView.setId(android.R.id.list);
        // The dimension is converted to pixels and truncated to int.
        listView.setHeaderImageHight((int)getResources().getDimension(R.dimen.y640));
        return listView;
    }

    @Override
    protected LoadingLayout createLoadingLayout(Context context) {
        return new CommentLoadingLayout(context, getPullToRefreshScrollDirection());
    }

    private void setPullFromEnd() {
        // Each constructor calls this after super(), so it replaces any mode the base set while
        // being built.
        super.setMode(PullMode.PULL_FROM_END);
    }
}

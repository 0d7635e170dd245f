/*
 * Pull-to-refresh header that steps through fourteen drag frames as the user pulls, plays the
 * theme's refreshing animation while refreshing and returns to the theme's idle icon on reset. An
 * optional search bar is inflated when the constructor flag is set. Its measured height is
 * subtracted from the pull distance before a frame is chosen.
 */
package com.teldalin.vulcan.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.main.ThemeManager;
import com.teldalin.vulcan.ui.widget.pulltorefresh.LoadingLayout;
import com.teldalin.vulcan.ui.widget.pulltorefresh.PullToRefreshBase;

public class TweenLoadingLayout extends LoadingLayout {

    private AnimationDrawable animation = null;
    private int headerHeight = 1;

    public TweenLoadingLayout(Context context, PullToRefreshBase.ScrollDirection scrollDirection, boolean isSearchBarVisible) {
        super(context, scrollDirection);
        headerImage.setImageResource(ThemeManager.getInstance().refreshIdleIconRes);
        headerHeight = (int) getResources().getDimension(R.dimen.y120);

        searchBarVisible = isSearchBarVisible;
    }

    @Override
    public View createSearchBar(Context context) {
        if (searchBarVisible) {
            return LayoutInflater.from(context).inflate(R.layout.search_bar_layout, null, false);
        }
        return null;
    }

    @Override
    public int getSearchBarHeight() {
        if (searchBarVisible) {
            // Zero until the bar has been measured.
            return searchBar.getMeasuredHeight();
        }
        return 0;
    }

    @Override
    protected int getDefaultDrawableResId() {
        return ThemeManager.getInstance().defaultLoadingIconRes;
    }

    @Override
    protected void onDrawableChanged(Drawable drawable) {
    }

    final int[] frames = new int[] { R.mipmap.mj_drag_1, R.mipmap.mj_drag_2, R.mipmap.mj_drag_3, R.mipmap.mj_drag_4, R.mipmap.mj_drag_5, R.mipmap.mj_drag_6, R.mipmap.mj_drag_7, R.mipmap.mj_drag_8, R.mipmap.mj_drag_9, R.mipmap.mj_drag_10, R.mipmap.mj_drag_11, R.mipmap.mj_drag_12, R.mipmap.mj_drag_13, R.mipmap.mj_drag_14 };

    @Override
    protected void onPull(float pullOffset) {
        headerImage.setVisibility(View.VISIBLE);
        // one drag frame per 14 pixels pulled below the search bar
        int index = ((int) pullOffset - getSearchBarHeight()) / 14;
        if (index < 0) {
            index = 0;
        } else if (index >= frames.length) {
            index = frames.length - 1;
        }
        headerImage.setImageResource(frames[index]);
    }

    @Override
    protected void onRelease() {

    }

    @Override
    protected void onPullStart() {

    }

    @Override
    protected void onRefreshing() {
        headerImage.setImageResource(ThemeManager.getInstance().refreshingAnimRes);
        // The refreshing resource must inflate to an AnimationDrawable, or this cast throws.
        animation = (AnimationDrawable)headerImage.getDrawable();
        animation.start();
    }

    @Override
    protected void onReleaseToRefresh() {

    }

    @Override
    protected void onReset() {
        headerImage.setVisibility(View.VISIBLE);
        headerImage.setImageResource(ThemeManager.getInstance().refreshIdleIconRes);
        // Stopping and dropping the running animation lets the next onRefreshing start a fresh one
        // from the newly set resource.
        if (animation != null) {
    		animation.stop();
    		animation = null;
    	}
        headerImage.clearAnimation();
    }
}

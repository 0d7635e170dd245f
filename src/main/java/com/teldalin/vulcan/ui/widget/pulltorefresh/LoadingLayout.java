package com.teldalin.vulcan.ui.widget.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalin.vulcan.R;

/**
 * Header of a PullToRefreshBase: an image and two labels in fl_inner, and below them an optional
 * search bar that the subclass creates. The hooks get the pull in pixels.
 */
public abstract class LoadingLayout extends FrameLayout {

    protected ImageView headerImage;
    /**
     * Whether createSearchBar may give a bar. Subclasses may set it after this constructor.
     */
    protected boolean searchBarVisible = false;
    /**
     * The bar attached by setNeedSearchBar, or null.
     */
    protected View searchBar;

    private ViewGroup contentLayout;
    private TextView headerText;
    private TextView subHeaderText;

    private CharSequence pullLabel;
    private CharSequence refreshingLabel;
    private CharSequence releaseLabel;

    public LoadingLayout(Context context, PullToRefreshBase.ScrollDirection scrollDirection) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);

        View innerLayout = findViewById(R.id.fl_inner);
        contentLayout = (ViewGroup) innerLayout.getParent();
        headerImage = (ImageView) innerLayout.findViewById(R.id.pull_to_refresh_image);
        headerText = (TextView) innerLayout.findViewById(R.id.pull_to_refresh_text);
        subHeaderText = (TextView) innerLayout.findViewById(R.id.pull_to_refresh_sub_text);

        pullLabel = context.getString(R.string.pull_to_refresh_pull_label);
        refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
        releaseLabel = context.getString(R.string.pull_to_refresh_release_label);

        int drawableResId = getDefaultDrawableResId();
        if (drawableResId != 0) {
            headerImage.setImageResource(drawableResId);
            onDrawableChanged(headerImage.getDrawable());
        }
        headerText.setText(pullLabel);
    }

    public void setPullLabel(CharSequence label) {
        pullLabel = label;
    }

    public void setRefreshingLabel(CharSequence label) {
        refreshingLabel = label;
    }

    public void setReleaseLabel(CharSequence label) {
        releaseLabel = label;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        if (TextUtils.isEmpty(label)) {
            subHeaderText.setVisibility(View.GONE);
        } else {
            subHeaderText.setText(label);
            subHeaderText.setVisibility(View.VISIBLE);
        }
    }

    public boolean getNeedSearchBar() {
        return searchBar != null;
    }

    /**
     * The bar to show under the labels, or null for none.
     */
    public View createSearchBar(Context context) {
        return null;
    }

    public int getSearchBarHeight() {
        return 0;
    }

    /**
     * Attaches the subclass's search bar below fl_inner, or removes it.
     */
    void setNeedSearchBar(boolean need) {
        if (need && searchBar == null) {
            searchBar = createSearchBar(getContext());
            if (searchBar != null) {
                contentLayout.addView(searchBar);
            }
        } else if (!need && searchBar != null) {
            contentLayout.removeView(searchBar);
            searchBar = null;
        }
    }

    /**
     * Height of the header; the pull must reach it to refresh.
     */
    int getContentSize() {
        return contentLayout.getHeight();
    }

    final void pull(float pullOffset) {
        onPull(pullOffset);
    }

    final void pullToRefresh() {
        headerText.setText(pullLabel);
        onPullStart();
    }

    final void releaseToRefresh() {
        headerText.setText(releaseLabel);
        onReleaseToRefresh();
    }

    final void release() {
        onRelease();
    }

    final void refreshing() {
        headerText.setText(refreshingLabel);
        onRefreshing();
    }

    final void reset() {
        headerText.setText(pullLabel);
        onReset();
    }

    protected abstract int getDefaultDrawableResId();

    protected abstract void onDrawableChanged(Drawable drawable);

    /**
     * pullOffset is the number of pixels of the header pulled into view.
     */
    protected abstract void onPull(float pullOffset);

    protected abstract void onPullStart();

    /**
     * The finger was lifted, before the header goes to refreshing or back to rest.
     */
    protected abstract void onRelease();

    protected abstract void onReleaseToRefresh();

    protected abstract void onRefreshing();

    protected abstract void onReset();
}

/*
 * Pages in more search results while the result list scrolls. Once the last adapter item becomes
 * visible, and no page is loading and the adapter allows more, it sets the activity's loadingMore
 * flag and requests the next page. SearchResultCallback clears the flag when the response arrives.
 */
package com.teldalin.vulcan.ui.search;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener
{
    final SearchActivity activity;

    LoadMoreScrollListener(SearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);

        int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        // Despite its name, beyondScreen is true when the last visible position equals the
        // adapter's final index.
        boolean beyondScreen = lastVisibleItem == activity.resultAdapter.getItemCount() - 1;

        if (beyondScreen && !activity.loadingMore && activity.resultAdapter.canLoadMore())
        {
            // The flag is set before the request is sent, so further scroll events cannot send the
            // same page twice before the reply comes back.
            activity.loadingMore = true;
            activity.requestSearch();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        super.onScrollStateChanged(recyclerView, newState);
    }
}

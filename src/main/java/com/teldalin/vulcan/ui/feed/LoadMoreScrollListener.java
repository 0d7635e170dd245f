/*
 * Scroll listener that starts one load of older items when three things hold: the last row is
 * visible, the adapter allows more, and no load-more is pending. It then logs an analytics event
 * whose id is built from the label or the channel.
 */
package com.teldalin.vulcan.ui.feed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.teldalin.athena.analytics.EventTracker;

/*package*/ class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
  /*package*/ boolean atEnd;
  final FeedFragment owner;

  /*package*/ LoadMoreScrollListener(FeedFragment fragment) {
    super();
    this.owner = fragment;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    // The end is reached when the last visible position equals itemCount minus 1; with 20 items,
    // that means position 19 is visible.
    this.atEnd = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition() == this.owner.adapter.getItemCount() + -1 ? true : false;
    if(this.atEnd && this.owner.adapter.canLoadMore()) {
      if(this.owner.isLoading) {
        return;
      }

      this.owner.loadNewsList(false);

      String newId;
      switch (this.owner.channelId) {
        case "80000002":
          newId = "c07" + this.owner.labelId;
          break;
        default:
          newId = "c03" + this.owner.channelId;
          break;
      }

      EventTracker.onEvent(newId);
    }
  }
}

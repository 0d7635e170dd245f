/*
 * Runnable posted by the feed fragment that scrolls its list to the top and starts the
 * pull-to-refresh animation. It does nothing when the list is gone or is already refreshing.
 */
package com.teldalin.vulcan.ui.feed;

import android.support.v7.widget.RecyclerView;

/*package*/ class AutoRefreshTask implements java.lang.Runnable {
  final FeedFragment owner;

  /*package*/ AutoRefreshTask(FeedFragment fragment) {
    super();
    this.owner = fragment;
  }

  @Override
  public void run() {
    if(this.owner.pullRefreshList != null) {
      if(this.owner.pullRefreshList.isRefreshing()) {
        return;
      }

      ((RecyclerView)this.owner.pullRefreshList.getRefreshableView()).scrollToPosition(0);
      this.owner.pullRefreshList.setRefreshing();
    }
  }
}

/*
 * Runnable that ends the fragment list's refresh animation; the fragment posts it to the list's
 * message queue.
 */
package com.teldalin.vulcan.ui.feed;

/*package*/ class RefreshCompleteTask implements java.lang.Runnable {
  final FeedFragment owner;

  /*package*/ RefreshCompleteTask(FeedFragment fragment) {
    super();
    this.owner = fragment;
  }

  @Override
  public void run() {
    this.owner.pullRefreshList.onRefreshComplete();
  }
}

/*
 * Handles a pull-down: it stamps the header with the current time, then refreshes if a session
 * token exists and logs a channel-dependent analytics event. Without a token, it renews the login
 * when the page is visible, or otherwise just ends the animation.
 */
package com.teldalin.vulcan.ui.feed;

import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;

import com.teldalin.athena.analytics.EventTracker;
import com.teldalin.athena.config.ConfigState;
import com.teldalin.vulcan.app.UserSession;
import com.teldalin.vulcan.ui.widget.pulltorefresh.PullToRefreshBase;

/*package*/ class RefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
  final FeedFragment owner;

  /*package*/ RefreshListener(FeedFragment fragment) {
    super();
    this.owner = fragment;
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
  }

  @Override
  public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
    refreshView.setLastUpdatedLabel(DateUtils.formatDateTime(refreshView.getContext(), System.currentTimeMillis(), 524305));
    if(ConfigState.hasSessionToken()) {
      this.owner.loadNewsList(true);

      String newId;
      switch (this.owner.channelId) {
        case "80000002":
          newId = "c06" + this.owner.labelId;
          break;
        default:
          newId = "c02" + this.owner.channelId;
          break;
      }

      EventTracker.onEvent(newId);
    }
    else {
      // Hidden pages make no login attempt, and their pull ends at once.
      if(this.owner.userVisible) {
        UserSession.refreshLogin(new RefreshResultCallback(this));
      }
      else {
        this.owner.finishRefreshLater();
      }
    }
  }
}

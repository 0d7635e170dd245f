/*
 * Receives the login renewal result. On success it runs the refresh; on failure it shows a toast
 * chosen by network state and ends the pull animation.
 */
package com.teldalin.vulcan.ui.feed;

import android.widget.Toast;

import com.teldalin.athena.remote.NetworkMonitor;
import com.teldalin.athena.util.ToastUtils;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.app.UserSession;

/*package*/ class RefreshResultCallback implements UserSession.ResultCallback<Boolean> {
  final RefreshListener refreshListener;

  /*package*/ RefreshResultCallback(RefreshListener listener) {
    super();
    this.refreshListener = listener;
  }

  @Override
  public void onResult(Boolean success) {
    // Skips everything if the view was destroyed while the login was pending.
    if(this.refreshListener.owner.pullRefreshList != null) {
      if(success.booleanValue()) {
        this.refreshListener.owner.loadNewsList(true);
      }
      else {
        // A server message is shown when the network is up, and a network error message otherwise.
        if(NetworkMonitor.isNetworkAvailable()) {
          ToastUtils.show(this.refreshListener.owner.pullRefreshList.getContext(), "服务器傲娇求虐，再拉一次试试", Toast.LENGTH_LONG);
        }
        else {
          ToastUtils.showResId(this.refreshListener.owner.pullRefreshList.getContext(), R.string.network_error_msg, Toast.LENGTH_LONG);
        }

        this.refreshListener.owner.finishRefreshLater();
      }
    }
  }
}

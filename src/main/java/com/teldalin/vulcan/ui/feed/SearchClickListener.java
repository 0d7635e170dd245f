/*
 * Opens the search screen from the feed's search bar. The transition is set right after
 * startActivity so that it applies to that launch.
 */
package com.teldalin.vulcan.ui.feed;

import android.content.Intent;
import android.view.View;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.search.SearchActivity;

/*package*/ class SearchClickListener implements android.view.View.OnClickListener {
  final FeedFragment owner;

  /*package*/ SearchClickListener(FeedFragment fragment) {
    super();
    this.owner = fragment;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(this.owner.getActivity(), SearchActivity.class);
    this.owner.startActivity(intent);
    this.owner.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
  }
}

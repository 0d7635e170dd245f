package com.teldalin.vulcan.ui.feed;

import android.view.View;

import com.teldalin.athena.bean.news.NewsSummaryInfo;

/**
 * Decollect control of a row in the collected list (flag 0x40): drops the row and hands its item
 * to the owner's OnNewsClickListener, which sends the uncollect request.
 */
/*package*/ class ItemClickListener implements View.OnClickListener {
    final NewsAdapter adapter;
    final int position;

    /*package*/ ItemClickListener(NewsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (position >= adapter.items.size()) {
            return;
        }
        NewsSummaryInfo item = adapter.items.remove(position);
        adapter.notifyItemRemoved(position);
        // The rows below moved up by one; rebinding gives them listeners with their new positions.
        adapter.notifyItemRangeChanged(position, adapter.items.size() - position);

        NewsAdapter.ListState state = adapter.state;
        if (state.fragment instanceof NewsAdapter.OnNewsClickListener) {
            ((NewsAdapter.OnNewsClickListener) state.fragment).onNewsClick(item);
        } else if (state.activity instanceof NewsAdapter.OnNewsClickListener) {
            ((NewsAdapter.OnNewsClickListener) state.activity).onNewsClick(item);
        }
    }
}

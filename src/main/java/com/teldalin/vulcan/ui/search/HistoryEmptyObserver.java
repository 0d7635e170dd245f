/*
 * Hides the history list whenever the adapter reports a change and has no keywords left; it never
 * makes the list visible again.
 */
package com.teldalin.vulcan.ui.search;

import android.database.DataSetObserver;
import android.view.View;

class HistoryEmptyObserver extends DataSetObserver
{
    final SearchActivity activity;

    HistoryEmptyObserver(SearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onChanged()
    {
        if (activity.historyAdapter.getCount() == 0)
            activity.historyList.setVisibility(View.GONE);
    }
}

/*
 * Handles taps on the history list. The footer row clears all keywords, and a keyword row fills
 * the search box with that keyword and searches for it.
 */
package com.teldalin.vulcan.ui.search;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener
{
    final SearchActivity activity;

    HistoryItemClickListener(SearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The footer row after the last keyword clears the history
        if (position == activity.historyAdapter.getCount())
        {
            activity.historyAdapter.clearHistory();
            activity.historyAdapter.notifyDataSetChanged();
        }
        else
        {
            String keyword = (String) activity.historyAdapter.getItem(position);
            activity.searchEdit.setText(keyword);
            // Setting the selection to the keyword's length puts the cursor after the last
            // character.
            activity.searchEdit.setSelection(keyword.length());

            activity.search(keyword);
        }
    }
}

/*
 * Handles each page of search results. It clears the pending call and the loadingMore flag, drops
 * entries without a layout type, and appends the first summary of each remaining entry to the
 * result adapter. An empty page marks the search as ended. It then shows the empty image if the
 * adapter holds no items and always hides the loading view.
 */
package com.teldalin.vulcan.ui.search;

import android.view.View;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;

import java.util.ArrayList;
import java.util.List;

class SearchResultCallback implements ResultCallback<Messages.LAYOUTS>
{
    final SearchActivity activity;

    SearchResultCallback(SearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(Messages.LAYOUTS result, HttpError error)
    {
        activity.searchCall = null;
        activity.loadingMore = false;

        if (result != null && result.data != null)
        {
            for (int i = 0; i < result.data.size(); ++i)
                if (result.data.get(i).layoutType == null)
                {
                    // Decrementing i after a removal rechecks the element that shifted into this
                    // slot. For [A, null, B], removing index 1 moves B to index 1, i goes back to
                    // 0, and the loop then checks B.
                    result.data.remove(i);
                    --i;
                }

            int length = result.data.size();

            if (length > 0)
            {
                List info = new ArrayList();

                for (int i = 0; i < length; ++i)
                    info.add(result.data.get(i).newsSummaryInfoList.get(0));

                activity.resultAdapter.appendNews(info);
            }
            else
            {
                // A non-null response with nothing left after filtering means no more pages. A
                // null result or data, such as after an error, appends nothing and does not mark
                // the search as ended.
                activity.searchState.ended = true;
                activity.resultAdapter.hideLastDivider();
            }
        }

        if (activity.resultAdapter.getItemCount() == 0)
            activity.emptyView.setVisibility(View.VISIBLE);
        else
            activity.emptyView.setVisibility(View.GONE);

        activity.loadingLayout.hideLoading();
    }
}

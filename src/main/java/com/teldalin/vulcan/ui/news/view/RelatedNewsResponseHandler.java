/*
 * Receives the related-news response and turns it into what RelatedNewsHelper shows. It clears the
 * owner's pending request, removes unusable layouts from the returned list, and, only if any
 * remain, builds the header view and applies read marks. The listener is then told the final
 * count, which is 0 on failure.
 */
package com.teldalin.vulcan.ui.news.view;

import android.text.TextUtils;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.bean.news.LayoutInfo;
import com.teldalin.athena.bean.news.NewsSummaryInfo;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;

class RelatedNewsResponseHandler implements ResultCallback<Messages.LAYOUTS>
{
	final RelatedNewsHelper owner;
	RelatedNewsResponseHandler(RelatedNewsHelper owner)
	{
		this.owner = owner;
	}
	@Override
    public void onResult(Messages.LAYOUTS result, HttpError error)
    {
        owner.request = null;
        int count = 0;
        // With a null result or null data, as on error, nothing is shown and the listener gets 0.
        if ((result != null) && (result.data != null))
        {
            owner.layoutInfos = result.data;
			for (int i = 0; i < owner.layoutInfos.size(); i++)
			{
				LayoutInfo layoutInfo = owner.layoutInfos.get(i);
				// An empty summary list is treated like a missing summary, so the layout is
				// removed.
				NewsSummaryInfo summaryInfo = layoutInfo.newsSummaryInfoList.size() == 0 ? null : layoutInfo.newsSummaryInfoList.get(0);
				// A layout is dropped when its title is empty or one character long and its
				// summary is also empty. For example, title "A" with summary "" is removed, while
				// title "A" with summary "x" is kept.
				if ((summaryInfo == null) //
						|| ((TextUtils.isEmpty(summaryInfo.title) || summaryInfo.title.length() < 2) && TextUtils.isEmpty(summaryInfo.summary)))
				{
					owner.layoutInfos.remove(i);
					// Stepping i back after remove makes the next pass check the element that slid
					// into slot i, so no entry is skipped.
					i--;
				}
			}
			
			count = owner.layoutInfos.size();
			if (count > 0)
			{
                // showRelatedNews creates the adapter, which markReadNews needs, so the order of
                // these two calls matters.
                owner.showRelatedNews();
                owner.markReadNews();
            }
        }
        if (owner.listener != null)
            owner.listener.onLoaded(count);
    }
}

/*
 * Loads the list of news related to one item and adds it as a header view of a host ListView. The
 * constructor starts the remote request at once. RelatedNewsResponseHandler stores the filtered
 * results in layoutInfos and, only when at least one item remains, calls showRelatedNews and then
 * markReadNews. Read state comes from the ids kept by RelatedNewsDao. Tapping an item records its
 * id, opens DetailsActivity through the context, which must be an Activity, and refreshes the read
 * marks.
 */
package com.teldalin.vulcan.ui.news.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.teldalin.athena.analytics.EventTracker;
import com.teldalin.athena.bean.news.LayoutInfo;
import com.teldalin.athena.bean.news.NewsSummaryInfo;
import com.teldalin.athena.http.HttpRequest;
import com.teldalin.athena.remote.RemoteApi;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.db.RelatedNewsDao;
import com.teldalin.vulcan.ui.news.adapter.RelatedNewsAdapter;

import java.util.ArrayList;
import java.util.List;

public class RelatedNewsHelper implements AdapterView.OnItemClickListener {

    /**
     * Told how many related items remain after filtering; the count is 0 when the request fails,
     * returns no data, or every item is filtered out.
     */
    interface RelatedNewsLoadListener {
        void onLoaded(int count);
    }

    private View rootView;
    private Context context;
    private ListView listView = null; // 列表展示控件
    private RelatedNewsAdapter adapter = null;
    /**
     * Replaced wholesale by the response handler with the filtered server list; it stays an empty
     * list until then.
     */
    public List<LayoutInfo> layoutInfos = new ArrayList<LayoutInfo>();
    /**
     * Set by requestRelatedNews and nulled by the response handler when the result arrives.
     */
    HttpRequest request = null;
    /**
     * The host list whose header receives the inflated related-news block.
     */
    private ListView headerListView = null;
    RelatedNewsLoadListener listener = null;
 
    private String requestId;
    private String requestType;
	private String requestKey;
	private String requestValue;
	private int curLevel;
	LayoutInflater inflater;

    /**
     * The request is sent from the constructor, so the response handler may call back into this
     * object as soon as the network layer delivers a result.
     */
    public RelatedNewsHelper(Context context, ListView header, String requestId, String requestType, String requestKey, String requestValue, int curLevel, RelatedNewsLoadListener listener)
    {
    	this.context = context;

        this.requestId = requestId;
        this.requestType = requestType;
        this.requestKey = requestKey;
        this.requestValue = requestValue;

        headerListView = header;
        this.listener = listener;

        this.curLevel = curLevel;
        
        inflater = LayoutInflater.from(context);

        requestRelatedNews();
    }

    /**
     * Cancels the in-flight request if there is one; the field is not cleared here, so a second
     * call cancels the same request again.
     */
    public void cancelRequest()
    {
        if (request != null)
            request.cancel();
    }

    /**
     * Must run before markReadNews or onItemClick, because both use the adapter created here.
     */
    public void showRelatedNews()
    {
    	rootView = inflater.inflate(R.layout.relatednews_layout, null);
    	listView = (ListView) rootView.findViewById(R.id.relatednews_list);

        adapter = new RelatedNewsAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        adapter.setItems(layoutInfos);
        
        // The value is the number of items, used below to size the list.
        int height = adapter.getCount();
        // With fewer than three items, the list height is fixed to one y305 row per item; for
        // example, 2 items give 2 × y305. With three or more, the inflated layout's own height is
        // kept.
        if (height < 3)
        {
        	ViewGroup.LayoutParams lp = listView.getLayoutParams();
        	lp.height = height * (int)context.getResources().getDimension(R.dimen.y305);
        	listView.setLayoutParams(lp);
        }

        // Inserting the block as a header lets it scroll together with the host list's own
        // content.
        headerListView.addHeaderView(rootView);
    }

    private void requestRelatedNews()
    {
    	request = RemoteApi.getRelevantMessages(requestId, requestType, requestKey, requestValue,
                new RelatedNewsResponseHandler(this));
    }

    // marked read news list
    public void markReadNews() // 加载出来时标记历次访问新闻
    {
        // Every adapter item is compared against every stored id, so the cost grows with items ×
        // stored ids; an item is only ever set to read here, never back to unread.
        final List<String> relatednewsIds = RelatedNewsDao.getRelatedNewsIds();
        final int newsIdCount = relatednewsIds.size();

        final int newsCount = adapter.getCount();
        for (int i = 0; i < newsCount; ++i)
        {
            LayoutInfo layoutInfo = adapter.getItemAt(i);
            // Only the first summary of each layout is checked; the response handler has already
            // removed layouts whose summary list is empty.
            NewsSummaryInfo summaryInfo = layoutInfo.newsSummaryInfoList.get(0);
            for (int j = 0; j < newsIdCount; ++j)
            {
                if (summaryInfo.newsId.equals(relatednewsIds.get(j)))
                {
                    summaryInfo.hasRead = true;
                }
            }
        }
        // Redraws rows so the changed hasRead flags become visible.
        adapter.notifyDataSetChanged();
    }

    public void openNewsDetail(NewsSummaryInfo summaryInfo)
    {
        // Most fields of the summary are passed as extras so DetailsActivity can build the page
        // without another lookup; enum fields travel as their name() strings.
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra("parentType", summaryInfo.parentType.name());
        intent.putExtra("parentId", summaryInfo.parentId);
        intent.putExtra("newsType", summaryInfo.newsType.name());
        intent.putExtra("newsId", summaryInfo.newsId);
        intent.putExtra("categoryIds", summaryInfo.categoryIds);
        intent.putExtra("tag", summaryInfo.tag);
        intent.putExtra("summary", summaryInfo.summary);
        intent.putExtra("sourceType", summaryInfo.newsSourceType);
        intent.putExtra("layoutType", summaryInfo.layoutType.name());
        intent.putExtra("backMainUI", false);
        intent.putExtra("displaySrc", summaryInfo.srcDisplay);
        intent.putExtra("curLevel", curLevel);
        // comment level
        String commentLevelName = (summaryInfo.commentLevel != null) ? summaryInfo.commentLevel.name() : NewsSummaryInfo.CommentLevel.GENERAL.name();
        intent.putExtra("commentLevel", commentLevelName);

        // The url extra is added only when the item has at least one image, and it is the first
        // image's URL.
        if ((summaryInfo.newsImageInfoList != null) && (summaryInfo.newsImageInfoList.size() > 0))
        {
            intent.putExtra("url", summaryInfo.newsImageInfoList.get(0).url);// 新闻图片URL
        }
        ((Activity) context).startActivityForResult(intent, 0x4000);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // position indexes this helper's own inner list, so it maps straight to the adapter item.
        LayoutInfo layoutInfo = adapter.getItemAt(position);
        NewsSummaryInfo summaryInfo = layoutInfo.newsSummaryInfoList.get(0);
        if (summaryInfo != null)
        {
            // The item is marked read and saved before the detail screen opens, so markReadNews
            // finds its id among the stored ids.
            summaryInfo.hasRead = true;
            RelatedNewsDao.addRelatedNews(summaryInfo.newsId);
            openNewsDetail(summaryInfo);
            markReadNews();
            EventTracker.onEventId(2003);
        }
    }

    /**
     * Null until showRelatedNews has run.
     */
    public View getRootView()
    {
        return rootView;
    }
}

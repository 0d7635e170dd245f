/*
 * Starts a new AtlasActivity for the tapped related gallery, on top of the current one, passing
 * the gallery's ids, types, categories, tag, title, summary, source and comment level as extras.
 */
package com.teldalin.vulcan.ui.news.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.teldalin.athena.bean.news.AtlasRelevantDTOCollectionInfo;
import com.teldalin.vulcan.R;

/**
 * Opens the related gallery that was tapped in a new AtlasActivity, with the extras the feed sends.
 */
final class RelevantItemClickListener implements AdapterView.OnItemClickListener {

    final AtlasActivity activity;

    RelevantItemClickListener(final AtlasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AtlasRelevantDTOCollectionInfo info = activity.relevantList.get(position);
        Intent intent = new Intent(activity, AtlasActivity.class);
        intent.putExtra("newsId", info.messageId);
        // Enum fields go as their name() strings, and as null when absent, since name() on null
        // would throw.
        intent.putExtra("newsType", info.messageType != null ? info.messageType.name() : null);
        intent.putExtra("parentId", info.parentId);
        intent.putExtra("parentType", info.parentType != null ? info.parentType.name() : null);
        intent.putExtra("categoryIds", info.categoryIds);
        intent.putExtra("tag", info.tag);
        intent.putExtra("title", info.title);
        intent.putExtra("summary", info.summary);
        intent.putExtra("sourceType", info.newsSourceType);
        intent.putExtra("commentLevel", info.commentLevel != null ? info.commentLevel.name() : null);
        activity.startActivity(intent);
        // Slides the new page in from the right over the current one.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}

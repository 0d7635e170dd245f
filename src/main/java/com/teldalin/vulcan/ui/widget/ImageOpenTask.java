/*
 * Runnable that opens ImageShowActivity on the tapped image. It passes the webview's whole image
 * URL list, the selected index and several news fields as extras, then starts the activity with a
 * fade in and fade out. The extra keys do not follow the field names that fill them: newsType
 * holds title, summary holds source and tag holds createTime.
 */
package com.teldalin.vulcan.ui.widget;

import android.content.Intent;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.news.view.ImageShowActivity;

class ImageOpenTask implements Runnable {
    final NewsDetailWebview.ImageJsBridge host;
    final int index;

    ImageOpenTask(NewsDetailWebview.ImageJsBridge host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("urlList", host.webview.imageUrls);
        intent.putExtra("selectedIndex", index);
        intent.putExtra("newsId", host.webview.newsId);
        intent.putExtra("newsType", host.webview.title);
        intent.putExtra("summary", host.webview.source);
        intent.putExtra("categoryIds", host.webview.newsDetail.categoryIds);
        intent.putExtra("tag", host.webview.createTime);
        intent.putExtra("title", host.webview.newsDetail.title);
        intent.setClass(host.webview.activity, ImageShowActivity.class);
        host.webview.activity.startActivity(intent);
        // The transition override must come directly after startActivity to apply to this launch.
        host.webview.activity.overridePendingTransition(R.anim.anim_fadein, R.anim.anim_fadeout);
    }
}

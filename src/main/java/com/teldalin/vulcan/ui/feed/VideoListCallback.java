/*
 * Converts a video tag response into news items and hands them to a NewsListCallback in refresh
 * mode, so these results are applied as a refresh. A missing response or data list is passed on as
 * null with the error, which leads to the refresh error tips.
 */
package com.teldalin.vulcan.ui.feed;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.bean.news.ImageInfo;
import com.teldalin.athena.bean.news.LayoutInfo;
import com.teldalin.athena.bean.news.NewsSummaryInfo;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.athena.util.HashUtils;
import com.teldalin.vulcan.api.ApiRequests;
import com.teldalin.vulcan.bean.BaisiVideoInfo;

import java.util.ArrayList;

/*package*/ class VideoListCallback implements ResultCallback<ApiRequests.BaisiVideoResp> {
  final FeedFragment owner;

  /*package*/ VideoListCallback(FeedFragment fragment) {
    super();
    this.owner = fragment;
  }

  @Override
  public void onResult(ApiRequests.BaisiVideoResp response, HttpError httpError) {
    // Always refresh mode; for label 66666, NewsListCallback replaces the adapter's items.
    FeedFragment.NewsListCallback callback = this.owner.new NewsListCallback(true);
    if(response != null && response.data != null) {
      Messages.NEWS_LIST newsList = new Messages.NEWS_LIST();
      newsList.data = new ArrayList<>();
      for (BaisiVideoInfo videoInfo : response.data) {
        NewsSummaryInfo info = new NewsSummaryInfo();
        info.commentLevel = NewsSummaryInfo.CommentLevel.GENERAL;
        info.createTime = videoInfo.create_time;
        // create_time fills both time fields, so publishTime-based paging reads the creation time.
        info.publishTime = videoInfo.create_time;
        info.layoutType = LayoutInfo.LayoutType.VIDEO;
        // The news id is the MD5 of the video id, so the same video always gets the same id.
        info.newsId = HashUtils.md5(videoInfo.id);

        ImageInfo imageInfo = new ImageInfo();
        // The cover picture is both the url and the src of the single image entry.
        imageInfo.url = videoInfo.pic;
        imageInfo.src = videoInfo.pic;
        info.newsImageInfoList = new ArrayList<>();
        info.newsImageInfoList.add(imageInfo);
        info.newsSourceType = "VIDEO";
        info.newsType = NewsSummaryInfo.NewsType.VIDEO;
        info.origin = videoInfo.category;
        info.paraMap = new NewsSummaryInfo.Extra();
        info.paraMap.duration = 0L;
        // labelId is fixed to 66666, the same label that requests this feed.
        info.paraMap.labelId = "66666";
        info.paraMap.labelName = "百思不得姐";

        info.parentId = "VIDEO";
        info.parentType = NewsSummaryInfo.ParentType.VIDEO;

        info.shareUrl = videoInfo.url;
        info.srcLink = videoInfo.video;
        info.summary = videoInfo.content;
        info.title = videoInfo.title;

        newsList.data.add(info);
      }

      callback.onResult(newsList, httpError);
    }
    else {
      callback.onResult(null, httpError);
    }
  }
}

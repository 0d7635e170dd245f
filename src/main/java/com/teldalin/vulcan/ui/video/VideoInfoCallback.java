/*
 * Handles the getVideoDetail response for VideoDetailsActivity. It copies the returned fields into
 * the activity and into a NewsSummaryInfo built for the player controller. A null info shows
 * R.string.video_failed with a retry listener. Info without data shows R.string.video_stolen with
 * no retry. Data fills and binds the page.
 */
package com.teldalin.vulcan.ui.video;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.bean.news.ImageInfo;
import com.teldalin.athena.bean.news.NewsSummaryInfo;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.vulcan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询视频数据请求结果回调函数
 */
class VideoInfoCallback implements ResultCallback<Messages.VIDEO_INFO> {

    final VideoDetailsActivity activity;

    VideoInfoCallback(VideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Messages.VIDEO_INFO info, HttpError error) {
        // Cleared first on every outcome, so onDestroy no longer cancels a finished request.
        activity.videoRequest = null;
        if (info != null) {// 没有错误
            if (info.data != null) {// 视频还在
                activity.newsId = info.data.id;
                // Setting newsType means a later loadNews binds directly instead of fetching
                // again.
                activity.newsType = "VIDEO";
                activity.title = info.data.title;
                activity.newsSource = info.data.source;
                activity.videoDuration = info.data.duration;

                // 模拟newsSummaryInfo
                NewsSummaryInfo newsSummaryInfo = new NewsSummaryInfo();
                newsSummaryInfo.newsId = info.data.id;
                newsSummaryInfo.title = info.data.title;
                newsSummaryInfo.publishTime = info.data.publishTime;
                newsSummaryInfo.summary = info.data.summary;
                newsSummaryInfo.srcLink = info.data.url;
                newsSummaryInfo.shareUrl = info.data.shareLink;
                // The duration goes into the Extra that showDuration reads. The cover becomes the
                // only image, which restoreIfActive later loads from index 0.
                NewsSummaryInfo.Extra extra = new NewsSummaryInfo.Extra();
                extra.duration = info.data.duration;
                newsSummaryInfo.paraMap = extra;
                List<ImageInfo> imageInfoList = new ArrayList<>();
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.url = info.data.cover;
                imageInfoList.add(imageInfo);
                newsSummaryInfo.newsImageInfoList = imageInfoList;

                // bindNewsInfo runs before newsInfo reaches the controller. Play clicks and the
                // more button do nothing until that assignment.
                activity.bindNewsInfo();
                activity.playerController.newsInfo = newsSummaryInfo;
                activity.playerController.bindVideoInfo(info.data);
            } else {
                activity.loadingLayout.showError(R.string.video_stolen, null);
            }
        } else {
            activity.loadingLayout.showError(R.string.video_failed, new RetryClickListener(this));
        }
    }
}

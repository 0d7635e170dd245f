/*
 * Handles the video info response for a controller. When the data's id matches the news item, it
 * copies the link, duration, title, summary and cover into the item, rebinds the UI and saves the
 * summary. It then starts loading on the shared player. A response without data, or no response,
 * shows the replay button with a message instead.
 */
package com.teldalin.vulcan.ui.video;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.db.NewsListDao;

class VideoInfoCallback2 implements ResultCallback<Messages.VIDEO_INFO> {
    VideoInfoCallback2(VideoPlayerController controller) {
        owner = controller;
    }

    final VideoPlayerController owner;

    @Override
    public void onResult(final Messages.VIDEO_INFO videoInfo, HttpError error) {
        // Cleared on every response, successful or not, before any other handling.
        owner.pendingRequest = null;
        if (videoInfo != null) {
            if (videoInfo.data != null) {
                // A response for a different id still loads the video, but with the news item's
                // existing title and link.
                if (owner.newsInfo.newsId.equals(videoInfo.data.id)) {
                    owner.newsInfo.srcLink = videoInfo.data.url;
                    owner.newsInfo.paraMap.duration = videoInfo.data.duration;
                    owner.newsInfo.title = videoInfo.data.title;
                    owner.newsInfo.summary = videoInfo.data.summary;
                    // The cover goes into the first image entry, so newsImageInfoList must not be
                    // empty.
                    owner.newsInfo.newsImageInfoList.get(0).url = videoInfo.data.cover;

                    owner.bindVideoInfo(videoInfo.data);
                    NewsListDao.updateNewsSummary(owner.newsInfo);
                }
                VideoPlayerController.videoPlayer.loadVideo(owner.newsInfo.title, owner.newsInfo.srcLink);
            } else {
                VideoPlayerController.videoPlayer.showReplay(R.string.video_stolen);
                // A response with no data also turns autoPlay off; a failed request leaves
                // autoPlay as it is.
                owner.autoPlay = false;
            }
        } else {
            VideoPlayerController.videoPlayer.showReplay(R.string.video_failed);
        }
    }
}

/*
 * Recomputes the video's size when run; toggleFullscreen posts it to the root view, so it runs
 * after the current message.
 */
package com.teldalin.vulcan.ui.video;

class LayoutRefreshTask implements Runnable {
    LayoutRefreshTask(VideoPlayerView view) {
        super();
        owner = view;
    }

    final VideoPlayerView owner;

    @Override
    public void run() {
        owner.adjustVideoSize();
    }
}

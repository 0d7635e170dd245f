/*
 * Hides the start button and control panel when run, but only if playback is still PLAYING by
 * then; the view posts it with a delay through the core's handler.
 */
package com.teldalin.vulcan.ui.video;

import android.view.View;

class ControlsHideTask implements Runnable {
    ControlsHideTask(VideoPlayerView view) {
        super();
        owner = view;
    }

    final VideoPlayerView owner;

    @Override
    public void run() {
        if (owner.player.state == VideoPlayerView.PlayerState.PLAYING) {
            owner.setControlsVisibility(View.INVISIBLE);
        }
    }
}

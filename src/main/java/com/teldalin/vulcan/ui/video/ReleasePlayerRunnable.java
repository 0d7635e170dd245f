/*
 * Runnable that shuts down one MediaPlayer by resetting and then releasing it, printing and
 * swallowing any exception so the thread that runs it carries on.
 */
package com.teldalin.vulcan.ui.video;

import android.media.MediaPlayer;

class ReleasePlayerRunnable implements Runnable {
    final VideoPlayerView.PlayerCore player;
    final MediaPlayer mediaPlayer;

    ReleasePlayerRunnable(VideoPlayerView.PlayerCore player, MediaPlayer mediaPlayer) {
        this.player = player;
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public void run() {
        try {
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

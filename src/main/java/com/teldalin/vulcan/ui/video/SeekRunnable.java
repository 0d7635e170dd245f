/*
 * Runnable that seeks the player's MediaPlayer to a percentage of the player's duration, and does
 * nothing while no MediaPlayer is set.
 */
package com.teldalin.vulcan.ui.video;

class SeekRunnable implements Runnable {
    final VideoPlayerView.PlayerCore player;
    final int position;

    SeekRunnable(VideoPlayerView.PlayerCore player, int position) {
        this.player = player;
        this.position = position;
    }

    @Override
    public void run() {
        if (this.player.mediaPlayer != null) {
            int positionSet;
            // position is a percent: position 25 with duration 200000 gives 25 * 200000 / 100 =
            // 50000, which seekTo takes as milliseconds.
            if (position != 0)
                positionSet = position * this.player.duration / 100;
            else
                positionSet = 0;
            this.player.mediaPlayer.seekTo(positionSet);
        }
    }
}

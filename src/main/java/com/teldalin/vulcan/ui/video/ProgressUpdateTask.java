/*
 * A progress tick that reschedules itself: while a player exists and is PLAYING, each run reads
 * the position, reposts itself and pushes the position to the display. PlayerCore.pause and
 * onCompletion clear the handler, which ends the chain.
 */
package com.teldalin.vulcan.ui.video;

class ProgressUpdateTask implements Runnable {
    ProgressUpdateTask(VideoPlayerView.PlayerCore core) {
        super();
        player = core;
    }

    final VideoPlayerView.PlayerCore player;

    @Override
    public void run() {
        if ((player.mediaPlayer != null) && (player.state == VideoPlayerView.PlayerState.PLAYING)) {
            // Example: at position 2350 ms the next run comes 650 ms later, on the 3000 ms mark;
            // at exactly 3000 ms it waits a full 1000 ms.
            int currentPosition = player.mediaPlayer.getCurrentPosition();
            // next tick on the next whole second of playback
            player.handler.postDelayed(this, 1000 - currentPosition % 1000);
            player.eventListener.updateProgress(currentPosition);
        }
    }
}

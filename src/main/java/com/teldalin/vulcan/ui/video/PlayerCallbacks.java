package com.teldalin.vulcan.ui.video;

/**
 * What the shared VideoPlayerView tells the controller that owns it.
 */
public interface PlayerCallbacks {

    /**
     * The network moved from Wi-Fi to mobile data while the video still needs it.
     */
    void showChargeDialog();

    /**
     * Playback started once the surface was ready.
     */
    void reportPlayStart();

    /**
     * Playback resumed after a pause.
     */
    void onPlayStartIgnored();

    /**
     * The user paused playback.
     */
    void reportPlayEnd();

    /**
     * The video must be loaded again (replay, retry).
     */
    void playInFloat();

    void enterFullScreen();

    void exitFullScreen();

    /**
     * The player was released and no longer belongs to this controller.
     */
    void onPlaybackFinished();
}

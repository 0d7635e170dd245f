/*
 * Static helpers that let screens act on the single shared player in
 * VideoPlayerController.videoPlayer. Each one does nothing, or returns false, when no player
 * exists.
 */
package com.teldalin.vulcan.ui.video;

import android.app.Activity;

public class VideoPlayerUtil {
    public VideoPlayerUtil() {
        super();
    }

    /**
     * The listener is cast to VideoPlayerController, so it must be one; the controller decides
     * what a fragment change means.
     */
    public static void pauseForFragment(android.support.v4.app.Fragment manager) {
        if ((VideoPlayerController.videoPlayer != null) && (VideoPlayerController.videoPlayer.listener != null)) {
            ((VideoPlayerController) VideoPlayerController.videoPlayer.listener).onFragmentChanged(manager);
        }
    }

    /**
     * Releases only when the playing controller belongs to this activity, compared by identity, so
     * playback owned by another screen keeps running.
     */
    public static void stopForActivity(Activity activity) {
        if ((VideoPlayerController.videoPlayer != null) && (VideoPlayerController.videoPlayer.listener != null) &&
                (((VideoPlayerController) VideoPlayerController.videoPlayer.listener).activity == activity)) {
            VideoPlayerController.videoPlayer.release();
        }
    }

    /**
     * Same as stopForActivity, but matched against the controller's fragmentManager field.
     */
    public static void stopForFragment(android.support.v4.app.Fragment manager) {
        if ((VideoPlayerController.videoPlayer != null) && (VideoPlayerController.videoPlayer.listener != null) &&
                (((VideoPlayerController) VideoPlayerController.videoPlayer.listener).fragmentManager == manager)) {
            VideoPlayerController.videoPlayer.release();
        }
    }

    /**
     * True only when fullscreen was active with a host attached and has now been left.
     */
    public static boolean exitFullscreen() {
        return (VideoPlayerController.videoPlayer != null)
                && (VideoPlayerController.videoPlayer.tryExitFullscreen());
    }
}

/*
 * Handles the prompt that onPlayClicked shows off Wi-Fi. Only the positive button acts: it sets
 * the shared chargeAllowed flag, so later clicks skip the prompt, and then starts playback through
 * startPlayback.
 */
package com.teldalin.vulcan.ui.video;

import android.content.DialogInterface;

class ContinueDialogListener implements DialogInterface.OnClickListener {

    final VideoPlayerController controller;

    ContinueDialogListener(VideoPlayerController videoPlayerController) {
        controller = videoPlayerController;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            VideoPlayerController.chargeAllowed = true;
            controller.startPlayback();
        }
    }
}

/*
 * Handles the prompt that VideoPlayerController.showChargeDialog opens: the negative button calls
 * pauseIfActive, and any other button allows later plays.
 */
package com.teldalin.vulcan.ui.video;

import android.content.DialogInterface;

class ChargeDialogListener implements DialogInterface.OnClickListener {

    final VideoPlayerController controller;

    ChargeDialogListener(VideoPlayerController videoPlayerController) {
        controller = videoPlayerController;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            controller.pauseIfActive();
        } else {
            // Static and shared by every controller, so once it is set onPlayClicked starts
            // playback off Wi-Fi without prompting.
            VideoPlayerController.chargeAllowed = true;
        }
    }
}

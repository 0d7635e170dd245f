package com.teldalin.vulcan.ui.center;

/**
 * Brings the keyword cards of ContentGuideActivity onto the screen once the layout has settled.
 */
class GuideStartRunnable implements Runnable {

    final ContentGuideActivity activity;

    GuideStartRunnable(ContentGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.animateCardsIn();
    }
}

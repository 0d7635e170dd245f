/*
 * Runnable that, when run, removes the root view reached through holder.outer from the given
 * container; holder.outer must be set by then or run throws.
 */
package com.teldalin.vulcan.ui.video;

import android.view.ViewGroup;

class RemoveViewRunnable implements Runnable {
    final VideoPlayerView.PlayerEventListener holder;
    final ViewGroup container;

    RemoveViewRunnable(VideoPlayerView.PlayerEventListener holder, ViewGroup container) {
        this.holder = holder;
        this.container = container;
    }

    @Override
    public void run() {
        this.container.removeView(this.holder.outer.rootView);
    }
}

/*
 * Handles the end of one item's scroll: the item leaves the DanmuView and goes back to the pool.
 * Once no item is in use, the controller rewinds, clears its comments and reloads the first page,
 * and playback restarts when that page arrives.
 */
package com.teldalin.vulcan.ui.widget.Danmu;

import android.animation.Animator;

class DanmuAnimatorListener implements Animator.AnimatorListener {
    final DanmuItemView view;
    final DanmuController.DanmuChannel channel;
    boolean cancelled;

    DanmuAnimatorListener(DanmuController.DanmuChannel channel, DanmuItemView view) {
        this.channel = channel;
        this.view = view;
        cancelled = false;
    }

    @Override
    public void onAnimationStart(Animator animation) { }

    @Override
    public void onAnimationEnd(Animator animation) {
        channel.controller.view.removeView(view);
        // Animator.cancel() reports the cancel before the end, and recycleAll has already moved
        // every cancelled item to the idle list.
        if(!cancelled) {
            channel.controller.itemPool.recycleItem(view);
        }
        if(channel.controller.itemPool.getUsedItems().isEmpty()){
            channel.controller.currentIndex = 0;
            channel.controller.started = false;
            channel.controller.loadComments(true);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) { }
}

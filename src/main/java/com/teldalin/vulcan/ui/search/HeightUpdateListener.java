/*
 * Runs on each frame of the history-row collapse animation. It reads the animated "height" value,
 * writes it into the row's layout params and requests layout, so the row shrinks on screen as the
 * value falls towards zero.
 */
package com.teldalin.vulcan.ui.search;

import android.animation.ValueAnimator;
import android.view.View;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final HistoryAdapter adapter;
    final View itemView;

    HeightUpdateListener(HistoryAdapter adapter, View itemView)
    {
        this.adapter = adapter;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        Integer value = (Integer) animation.getAnimatedValue("height");
        itemView.getLayoutParams().height = value;
        itemView.requestLayout();
    }
}

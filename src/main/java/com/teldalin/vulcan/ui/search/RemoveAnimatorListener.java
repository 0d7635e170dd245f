package com.teldalin.vulcan.ui.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RemoveAnimatorListener extends AnimatorListenerAdapter
{
    final HistoryAdapter adapter;
    final int position;

    RemoveAnimatorListener(HistoryAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        // The bounds check skips removal if the list shrank during the animation, for example when
        // history was cleared, avoiding IndexOutOfBoundsException.
        if (position < adapter.history.size())
        {
            adapter.history.remove(position);
            adapter.notifyDataSetChanged();
        }
    }
}

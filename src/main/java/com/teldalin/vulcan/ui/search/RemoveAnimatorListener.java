package com.teldalin.vulcan.ui.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RemoveAnimatorListener extends AnimatorListenerAdapter
{
    final HistoryAdapter adapter;
    final int position;
    final Object item;

    RemoveAnimatorListener(HistoryAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
        this.item = adapter.history.get(position);
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        // The lookup skips removal if the keyword is no longer in the list, for example when
        // history was cleared, avoiding IndexOutOfBoundsException.
        int index = adapter.history.indexOf(item);
        if (index >= 0)
        {
            adapter.history.remove(index);
            adapter.notifyDataSetChanged();
        }
    }
}

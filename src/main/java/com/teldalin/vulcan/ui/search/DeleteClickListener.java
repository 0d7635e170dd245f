/*
 * Handles a tap on a history row's delete icon by starting that row's collapse-and-remove
 * animation, using the row view and position captured when the row was bound.
 */
package com.teldalin.vulcan.ui.search;

import android.view.View;

class DeleteClickListener implements View.OnClickListener
{
    final HistoryAdapter adapter;
    final View itemView;
    final int position;

    DeleteClickListener(HistoryAdapter adapter, View itemView, int position)
    {
        this.adapter = adapter;
        this.itemView = itemView;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        adapter.animateRemove(itemView, position);
    }
}

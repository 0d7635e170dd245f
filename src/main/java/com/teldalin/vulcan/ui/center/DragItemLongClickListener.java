/*
 * Long-press handler that starts a drag on the pressed grid item, using the touch-down event
 * captured when the listener was created.
 */
package com.teldalin.vulcan.ui.center;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class DragItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final DragGridView gridView;

	final MotionEvent downEvent;

	DragItemLongClickListener(DragGridView gridView, MotionEvent downEvent) {
		this.gridView = gridView;
		this.downEvent = downEvent;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		// Returning false while already dragging leaves the long press unconsumed and avoids
		// starting a second drag.
		if (gridView.dragMode) {
			return false;
		}

		return gridView.startDrag(position, downEvent);
	}
}

package com.teldalin.vulcan.ui.center;

/**
 * The adapter a DragGridView needs: it moves a tile to the drop position and knows whether a
 * drag is still running (dropped false) or over.
 */
interface DragAdapter {

	/**
	 * Moves the item at from to position to; the items between shift by one.
	 */
	void swapItems(int from, int to);

	void setDropped(boolean dropped);

	void notifyDataSetChanged();
}

/*
 * Listens to the drag grid's item-shift animations. Starting one marks the drop as being handled.
 * When the animation recorded as last finishes, the adapter swaps the start and drop items, the
 * drop position becomes the new start and drag position, and the flag clears.
 */
package com.teldalin.vulcan.ui.center;

import android.view.animation.Animation;

class DragAnimationListener implements Animation.AnimationListener {

	final DragGridView gridView;

	DragAnimationListener(DragGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		gridView.dropHandled = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Animations are matched by their toString text against lastAnimation, so earlier
		// animations that end do not trigger the swap.
		if (animation.toString().equalsIgnoreCase(gridView.lastAnimation)) {
			((DragAdapter) gridView.getAdapter()).swapItems(
					gridView.startPosition, gridView.dropPosition);
			gridView.startPosition = gridView.dropPosition;
			gridView.dragPosition = gridView.dropPosition;
			gridView.dropHandled = false;
		}
	}
}

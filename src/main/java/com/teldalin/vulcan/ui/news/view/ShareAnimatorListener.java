/*
 * Listener attached to the first icon hide animator of ShareDialog. When that animator ends, it
 * shows the text-size row and starts the fade-in animators that were queued after the icon
 * animators.
 */
package com.teldalin.vulcan.ui.news.view;

import android.animation.Animator;
import android.view.View;

class ShareAnimatorListener implements Animator.AnimatorListener
{
	final ShareDialog dialog;
	
	ShareAnimatorListener(ShareDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onAnimationCancel(Animator animation)
	{

	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		// The row is made visible before its children fade in from alpha 0.
		dialog.textSizeContainer.setVisibility(View.VISIBLE);

		// hideAnimators holds one animator per icon first, then one per text-size child, so
		// starting at the icon count skips the icon animators that have already run. For example,
		// 6 icons and 3 text-size buttons start indices 6 to 8.
		for (int i = dialog.iconContainer.getChildCount(); i < dialog.hideAnimators.size(); i++)
		{
			dialog.hideAnimators.get(i).start();
		}
	}

	@Override
	public void onAnimationRepeat(Animator animation)
	{
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
	}
}

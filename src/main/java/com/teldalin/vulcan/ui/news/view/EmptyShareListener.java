/*
 * Implements every ShareDialog.ShareListener callback as a no-op, so an instance ignores all
 * share, copy, collect, report, save, text-size and theme events.
 */
package com.teldalin.vulcan.ui.news.view;

public class EmptyShareListener implements ShareDialog.ShareListener
{
	@Override
	public void onShareTo(int number)
	{

	}

	@Override
	public void onCopyLink()
	{

	}

	@Override
	public void onCollectChanged(boolean pressed)
	{

	}

	@Override
	public void onAccuse()
	{

	}

	@Override
	public void onSaveToAlbum()
	{
		
	}

	@Override
	public void onTextSizeChanged(int type)
	{
		
	}

	@Override
	public void onThemeToggled()
	{
		
	}
}

/*
 * Comment listener for the atlas screen that forwards sent comment text to
 * AtlasActivity.postComment and ignores panel-height and emoticon-panel events.
 */
package com.teldalin.vulcan.ui.news.view;

class AtlasShareCallback implements CommentDialogFragment.CommentListener
{
	final AtlasActivity activity;
	
	AtlasShareCallback(AtlasActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void sendComment(String comment)
	{
		activity.postComment(comment);
	}

	@Override
	public void setPanelHeight(int height)
	{
		
	}

	@Override
	public void onEmoticonToggled(boolean emoticonPanelDisplayed)
	{
		
	}
}

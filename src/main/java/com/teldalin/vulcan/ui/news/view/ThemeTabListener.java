/*
 * Switches the image editor between six templates. Each click on a template tab reads the tab's
 * Integer tag as an index and applies that template's frame image, layout width, photo and text
 * placement, text style and sticker. The constructor converts each dimension resource to pixels
 * once, into tables indexed by the same template index. Each table must therefore keep six rows in
 * the same order as the tabs and the first dimension of imageIds. Clicking the tab that is already
 * selected changes nothing.
 */
package com.teldalin.vulcan.ui.news.view;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.widget.PhotoView;
import com.teldalin.vulcan.ui.widget.SingleFingerView;

final class ThemeTabListener implements View.OnClickListener {
	final ImageEditActivity activity;

	final Resources resources;

	final ImageView imageView;

	final FrameLayout layout;

	final PhotoView photoView;

	final TextView textView;

	final SingleFingerView singleFingerView;

	/**
	 * Per template: the left margin, top margin, width and height of the photo view, in pixels.
	 */
	final int[][] photoMargins;

	/**
	 * Per template: the left margin, top margin, width and height of the text view, in the same
	 * order.
	 */
	final int[][] textMargins;

	/**
	 * Per template: the two offsets passed to showImage along with the sticker image.
	 */
	final int[][] stickerOffsets;

	/**
	 * Per template: index 1 is the frame image and index 2 is the sticker image; index 0 is not
	 * read here.
	 */
	final int[][] imageIds;

	/**
	 * Per template: the width of the whole editing layout.
	 */
	final int[] widths;

	ThemeTabListener(final ImageEditActivity activity, final Resources resources, final ImageView imageView, final int[][] imageIds, final FrameLayout layout, final PhotoView photoView, final TextView textView, final SingleFingerView singleFingerView) {
		this.activity = activity;
		this.resources = resources;
		this.imageView = imageView;
		this.imageIds = imageIds;
		this.layout = layout;
		this.photoView = photoView;
		this.textView = textView;
		this.singleFingerView = singleFingerView;

		// The (int) casts truncate the pixel sizes that getDimension returns.
		photoMargins = new int[][] {
				{ (int) resources.getDimension(R.dimen.x24), (int) resources.getDimension(R.dimen.y245), (int) resources.getDimension(R.dimen.x645), (int) resources.getDimension(R.dimen.y855) },
				{ 0, (int) resources.getDimension(R.dimen.y82), (int) resources.getDimension(R.dimen.x647), (int) resources.getDimension(R.dimen.y971) },
				{ (int) resources.getDimension(R.dimen.x14), (int) resources.getDimension(R.dimen.y16), (int) resources.getDimension(R.dimen.x615), (int) resources.getDimension(R.dimen.y776) },
				{ (int) resources.getDimension(R.dimen.x20), (int) resources.getDimension(R.dimen.y225), (int) resources.getDimension(R.dimen.x605), (int) resources.getDimension(R.dimen.y881) },
				{ 0, 0, (int) resources.getDimension(R.dimen.x645), (int) resources.getDimension(R.dimen.y1119) },
				{ 0, (int) resources.getDimension(R.dimen.y201), (int) resources.getDimension(R.dimen.x645), (int) resources.getDimension(R.dimen.y916) } };

		textMargins = new int[][] {
				{ (int) resources.getDimension(R.dimen.x220), (int) resources.getDimension(R.dimen.y200), (int) resources.getDimension(R.dimen.x250), (int) resources.getDimension(R.dimen.y38) },
				{ (int) resources.getDimension(R.dimen.x669), (int) resources.getDimension(R.dimen.y958), (int) resources.getDimension(R.dimen.x220), (int) resources.getDimension(R.dimen.y84) },
				{ (int) resources.getDimension(R.dimen.x570), (int) resources.getDimension(R.dimen.y902), (int) resources.getDimension(R.dimen.x49), (int) resources.getDimension(R.dimen.y179) },
				{ (int) resources.getDimension(R.dimen.x570), (int) resources.getDimension(R.dimen.y942), (int) resources.getDimension(R.dimen.x50), (int) resources.getDimension(R.dimen.y162) },
				{ (int) resources.getDimension(R.dimen.x387), (int) resources.getDimension(R.dimen.y1041), (int) resources.getDimension(R.dimen.x200), (int) resources.getDimension(R.dimen.y43) },
				{ (int) resources.getDimension(R.dimen.x274), (int) resources.getDimension(R.dimen.y155), (int) resources.getDimension(R.dimen.x236), (int) resources.getDimension(R.dimen.y36) } };

		widths = new int[] { (int) resources.getDimension(R.dimen.x694), (int) resources.getDimension(R.dimen.x986), (int) resources.getDimension(R.dimen.x645), (int) resources.getDimension(R.dimen.x645), (int) resources.getDimension(R.dimen.x645), (int) resources.getDimension(R.dimen.x645) };
		

		stickerOffsets = new int[][] {
				{ (int) resources.getDimension(R.dimen.x629), (int) resources.getDimension(R.dimen.y250) },
				{ (int) resources.getDimension(R.dimen.x738), (int) resources.getDimension(R.dimen.y204) },
				{ (int) resources.getDimension(R.dimen.x485), (int) resources.getDimension(R.dimen.y300) },
				{ (int) resources.getDimension(R.dimen.x615), (int) resources.getDimension(R.dimen.y453) },
				{ (int) resources.getDimension(R.dimen.x551), (int) resources.getDimension(R.dimen.y171) },
				{ (int) resources.getDimension(R.dimen.x613), (int) resources.getDimension(R.dimen.y252) } };
		
	}

	@Override
	public void onClick(final View view) {
		// A tag that is missing or is not an Integer fails here. An index outside 0 to 5 fails at
		// the first table read.
		final int index = (Integer) view.getTag();

		if (index != activity.selectedTemplate) {
			// Clears the tick from the old tab before marking the new one, so only one tab shows
			// it.
			activity.selectedTemplateView.setImageResource(0);
			activity.selectedTemplateView = (ImageView) view;
			activity.selectedTemplateView.setImageResource(R.drawable.image_selected);
			activity.selectedTemplate = index;
			imageView.setImageResource(imageIds[index][1]);
			
			ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
			// Only the layout's width changes; its params are read as MarginLayoutParams.
			param.width = widths[index];
			layout.setLayoutParams(param);

			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) photoView.getLayoutParams();
			// For template 0, the photo takes the dimens x24 and y245 as its margins and x645 by
			// y855 as its size.
			layoutParams.leftMargin = photoMargins[index][0];
			layoutParams.topMargin = photoMargins[index][1];
			layoutParams.width = photoMargins[index][2];
			layoutParams.height = photoMargins[index][3];

			layout.updateViewLayout(photoView, layoutParams);

			layoutParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
			layoutParams.leftMargin = textMargins[index][0];
			layoutParams.topMargin = textMargins[index][1];
			layoutParams.width = textMargins[index][2];
			layoutParams.height = textMargins[index][3];
			
			// Templates 2 and 3 let the text wrap over several lines; the others keep it to one
			// line.
			textView.setSingleLine(index != 2 && index != 3);
			// Template 4 uses white text and the rest use dark gray.
			textView.setTextColor(index != 4 ? 0xff333333 : 0xffffffff);

			layout.updateViewLayout(textView, layoutParams);

			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) singleFingerView.getLayoutParams();
			// Matches the sticker view's width to the layout width set above.
			params.width = param.width;
			layout.updateViewLayout(singleFingerView, params);
			
			// Shows the template's sticker at that template's offsets.
			singleFingerView.showImage(imageIds[index][2], stickerOffsets[index][0], stickerOffsets[index][1]);
		}
	}

}

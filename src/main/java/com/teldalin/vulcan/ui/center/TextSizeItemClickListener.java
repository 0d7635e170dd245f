/*
 * Moves the check mark to the tapped row and records its position as the selected index; nothing
 * is saved until the activity handles back.
 */
package com.teldalin.vulcan.ui.center;

import android.view.View;
import android.widget.AdapterView;

class TextSizeItemClickListener implements AdapterView.OnItemClickListener {

	final StyleActivity activity;

	TextSizeItemClickListener(StyleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (activity.checkedView != null)
			activity.checkedView.setVisibility(View.INVISIBLE);

		// The tapped row's icon comes from the ViewHolder that TextSizeAdapter stored as the
		// view's tag.
		activity.checkedView = ((StyleActivity.TextSizeViewHolder) view.getTag()).checkedIcon;
		activity.checkedView.setVisibility(View.VISIBLE);

		activity.textSizeIndex = position;
	}
}

/*
 * Lets the user choose one of three news text sizes. The activity holds the selected index and the
 * visible check mark; TextSizeAdapter sets the mark while drawing rows and
 * TextSizeItemClickListener moves it on taps. The choice is written to the news preferences only
 * on back, and only if it differs from the stored value.
 */
package com.teldalin.vulcan.ui.center;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalin.athena.prefs.NewsPrefs;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.BaseActivity;

public class StyleActivity extends BaseActivity {

	/**
	 * Index read from preferences at creation, kept to detect whether the selection changed.
	 */
	private int savedTextSizeIndex = 0;

	/**
	 * Selected row, shared with the adapter and the click listener.
	 */
	int textSizeIndex;
	
	/**
	 * The check icon currently shown, kept so it can be hidden when another row is chosen.
	 */
	ImageView checkedView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_style);

		((TextView) findViewById(R.id.txt_center_title_bar_title))
				.setText("字体大小");

		String[] textSizeData = { "小字体", "中字体", "大字体" };
		// Sizes pair by index with the labels above; for example, index 1 is the middle label
		// drawn at 18.
		int[] textSizes = { 16, 18, 23 };

		savedTextSizeIndex = NewsPrefs
				.getNewsTextSize(StyleActivity.this);
		textSizeIndex = savedTextSizeIndex;
		// Only the upper bound is clamped: a stored 5 becomes 2.
		if (textSizeIndex >= 2)
			textSizeIndex = 2;

		findViewById(R.id.img_center_title_bar_back).setOnClickListener(
				new StyleBackClickListener(StyleActivity.this));
		ListView listView = (ListView) findViewById(R.id.textsize_list);

		listView.setAdapter(new TextSizeAdapter(StyleActivity.this,
				textSizes, textSizeData));
		listView.setOnItemClickListener(new TextSizeItemClickListener(
				StyleActivity.this));
	}

	@Override
	public void onBackPressed() {

		// The title-bar back button also lands here. A clamped value counts as a change, so a
		// stored 5 shown as 2 is written back as 2.
		if (savedTextSizeIndex != textSizeIndex)
			NewsPrefs.setNewsTextSize(StyleActivity.this, textSizeIndex);

		super.onBackPressed();
	}

	static class TextSizeViewHolder {
		ImageView checkedIcon;
		TextView titleView;
	}

}

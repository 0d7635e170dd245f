/*
 * Shows a finished bitmap taken from the app's cache and offers to save it or send it, with the
 * image URL from the intent given to the share listener. A missing bitmap finishes the activity at
 * once. When another activity returns RESULT_CANCELED and shouldBackOnResult is true, the screen
 * goes back. The bitmap is recycled on destroy, and finishing plays a slide transition.
 */
package com.teldalin.vulcan.ui.news.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.BaseActivity;
import com.teldalin.vulcan.util.AppState;

public class ImageShareActivity extends BaseActivity {

	/**
	 * Defaults to false, so cancelled results are ignored unless this flag is set.
	 */
	boolean shouldBackOnResult = false;
	Bitmap bitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bitmap = AppState.takeCachedBitmap();
		if (bitmap == null) {
			finish();
			return;
		}
		setContentView(R.layout.activity_imageshare);
		findViewById(R.id.custom_title_bar).setBackgroundColor(0xff1b1b1b);
		((ImageView) findViewById(R.id.shared_image)).setImageBitmap(bitmap);
		findViewById(R.id.img_center_title_bar_back).setOnClickListener(new BackClickListener2(this));
		((TextView) findViewById(R.id.txt_center_title_bar_title)).setText("分享");
		Intent shareIntent = getIntent();

		String newsId = shareIntent.getStringExtra("newsId");
		String newsType = shareIntent.getStringExtra("newsType");
		String categoryIds = shareIntent.getStringExtra("categoryIds");
		String tag = shareIntent.getStringExtra("tag");
		int themeId = shareIntent.getIntExtra("themeId", 0);
        String imageUrl = shareIntent.getStringExtra("imageUrl");

		findViewById(R.id.save_image).setOnClickListener(new SaveImageClickListener(this));
		findViewById(R.id.send_image).setOnClickListener(new ShareClickListener(this, imageUrl));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_CANCELED) {
			if (shouldBackOnResult) {
				onBackPressed();
			}
		}
	}

	@Override
	public void onDestroy() {
		// The bitmap is recycled before super.onDestroy; when onCreate finished early the bitmap
		// is null and the check skips it.
		if (bitmap != null) {
			bitmap.recycle();
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		// Called right after super.finish() so the slide animations replace the default exit
		// transition.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}

/*
 * Shows a full-screen pager over a list of photo URLs from the intent, starting at a chosen index,
 * with a page counter and buttons to close, share and save the current photo. onCreate applies the
 * theme, finds the views and reads the intent, and only then builds the pager, because the counter
 * text needs its view and the pager needs the URL list. Saving fetches the encoded image through
 * Fresco's pipeline and hands it to a subscriber. dispatchStatus posts the save-result toast to
 * the UI thread.
 */
package com.teldalin.vulcan.ui.news.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.widget.PhotoView;
import com.teldalin.vulcan.util.ThemeUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageShowActivity extends GestureActivity implements View.OnClickListener {

	ViewPager pager;
	TextView pageNumberText;
	ArrayList<String> photoUrls;
	int selectedIndex = 0;
	final HashMap<Integer, PhotoView> photoViews = new HashMap<>();

	private ShareDialog shareDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout uses it.
        setTheme(ThemeUtils.getThemeStyle());
		setContentView(R.layout.details_imageshow);
		initViews();
		loadIntentData();
		setupPager();
	}

	private void loadIntentData() {
		Intent intent = getIntent();
		photoUrls = intent.getStringArrayListExtra("urlList");
		selectedIndex = intent.getIntExtra("selectedIndex", 0);
		// Shows the 1-based position over the list size; selectedIndex 2 with five URLs gives
		// "3/5", and a missing list shows a total of 0.
		pageNumberText.setText((selectedIndex + 1) + "/" + (photoUrls == null ? 0 : photoUrls.size()));
	}

	private void initViews() {
		pager = (ViewPager) findViewById(R.id.pager_image_show);
		pageNumberText = (TextView) findViewById(R.id.txt_image_show_page_number);
		pager.addOnPageChangeListener(new PageChangeListener(this));
		findViewById(R.id.ll_image_show_bar).setOnTouchListener(new ConsumeTouchListener(this));

		findViewById(R.id.img_image_show_return).setOnClickListener(this);
		findViewById(R.id.img_image_show_share).setOnClickListener(this);
		findViewById(R.id.img_image_show_download).setOnClickListener(this);
	}

	private void showShareDialog() {
		// A new dialog is built on every share tap.
		shareDialog = new ShareDialog(this, 0);
		shareDialog.setListener(new ImageActionsHandler(this));
		shareDialog.show();
	}

	private void setupPager() {
		// Without URLs no adapter is set, so the pager stays empty.
		if (photoUrls == null || photoUrls.size() == 0) return;
		ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(selectedIndex);
	}

	@Override
	public void onClick(View v) {
		String url;
		switch (v.getId()) {
            case R.id.img_image_show_return:
                finish();
                break;
            case R.id.img_image_show_share:
                showShareDialog();
                break;
            case R.id.img_image_show_download:
                // Same guard as in setupPager; the pager's current item indexes photoUrls. The
                // subscriber runs on whatever thread delivers the result, because of
                // CallerThreadExecutor.
                if (photoUrls == null || photoUrls.size() == 0) break;
                url = photoUrls.get(pager.getCurrentItem());
                //保存至相册
                com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().fetchEncodedImage(com.facebook.imagepipeline.request.ImageRequest.fromUri(url), null)
                        .subscribe(new ImageSaveSubscriber2(this, url), com.facebook.common.executors.CallerThreadExecutor.getInstance());
                break;
        }
	}

	final void dispatchStatus(final boolean success) {
		// runOnUiThread lets this be called from any thread, such as the one the save subscriber
		// runs on.
		runOnUiThread(new SaveResultToastRunnable(this, success));
	}

	@Override
	public void finish() {
		super.finish();
		// Fades the screen out instead of using the default transition.
		overridePendingTransition(R.anim.anim_fadein, R.anim.anim_fadeout);
	}
}

/*
 * Pager adapter that shows one PhotoView for each URL in the activity's list. It keeps the
 * activity's photoViews map in step with the pages that exist, so other code can reach a page's
 * view by its position.
 */
package com.teldalin.vulcan.ui.news.view;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.widget.PhotoView;

final class ImagePagerAdapter extends PagerAdapter {

	final ImageShowActivity activity;
	
	LayoutInflater inflater;
	
	ImagePagerAdapter(final ImageShowActivity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}
	
	@Override
	public int getCount() {
		return activity.photoUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object that instantiateItem returns is the view itself, so an identity check is
		// the match.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoView imageView = (PhotoView) inflater.inflate(R.layout.image_show_item, null);
		imageView.setImageUrl(activity.photoUrls.get(position));
		imageView.setOnClickListener(new FinishOnClickListener(this));
		
		container.addView(imageView);
		activity.photoViews.put(position, imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		activity.photoViews.remove(position);
	}

}

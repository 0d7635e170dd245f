/*
 * Supplies the ViewPager of AtlasActivity with pages built from the activity's items and
 * relevantList, which it reads on each call rather than keeping its own copy. With 5 images and
 * related galleries getCount gives 6: positions 0 to 4 are images and 5 is the grid. The grid page
 * hands its GridView back to the activity and lets setupRelated fill it.
 */
package com.teldalin.vulcan.ui.news.view;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.widget.PhotoView;

/**
 * One zoomable page per atlas image, then, when there are related galleries, one last page with
 * their grid.
 */
final class AtlasPagerAdapter extends PagerAdapter {

    final AtlasActivity activity;

    final LayoutInflater inflater;

    AtlasPagerAdapter(final AtlasActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    boolean hasRelated() {
        return activity.relevantList != null && activity.relevantList.size() > 0;
    }

    @Override
    public int getCount() {
        return activity.items.size() + (hasRelated() ? 1 : 0);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison matches
        // a view to its position.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page;
        // Positions below items.size() are images; the only other position is the grid page, since
        // getCount adds at most one.
        if (position < activity.items.size()) {
            PhotoView imageView = (PhotoView) inflater.inflate(R.layout.atlas_image_item, container, false);
            imageView.setImageUrl(activity.items.get(position).image);
            page = imageView;
        } else {
            page = inflater.inflate(R.layout.atlas_relevant_page, container, false);
            // Stored before setupRelated runs, which works on this reference; a recreated grid
            // page replaces the old one.
            activity.relatedGrid = (GridView) page.findViewById(R.id.grid_relevant_atlas);
            page.findViewById(R.id.img_relevant_atlas_back).setOnClickListener(activity);
            activity.setupRelated();
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

/*
 * Pages through the emoticon table, one GridView per top-level array entry. It also gives the
 * grids and their click listeners access to the fragment. Pages are created when the pager asks
 * for them and removed when it drops them.
 */
package com.teldalin.vulcan.ui.news.view;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.teldalin.vulcan.R;

class EmoticonPagerAdapter extends PagerAdapter {

    final String[][][] emoticons;

    final CommentDialogFragment fragment;

    EmoticonPagerAdapter(CommentDialogFragment f, String[][][] es) {
        this.fragment = f;
        this.emoticons = es;
    }

    @Override
    public int getCount() {
        return emoticons.length;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the GridView itself as the page key, so comparing identities is
        // enough.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
        // Inflated without a parent and then added to the container here, since the pager expects
        // the page attached by the time it is returned.
        GridView g = (GridView) inflater.inflate(R.layout.emoticon_grid, null);

        g.setAdapter(new EmoticonGridAdapter(this, position));
        g.setOnItemClickListener(new EmoticonItemClickListener(this));
        container.addView(g);
        return g;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

/*
 * Grid adapter for one page of the emoticon table. A row of one string becomes a single-text cell,
 * and a row of two strings becomes a two-text cell. It reads rows through the pager adapter and
 * its page index, so the grid always shows the table the pager was built with.
 */
package com.teldalin.vulcan.ui.news.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldalin.vulcan.R;

class EmoticonGridAdapter extends BaseAdapter {

    final EmoticonPagerAdapter pagerAdapter;

    final int page;

    LayoutInflater inflater;

    EmoticonGridAdapter(EmoticonPagerAdapter p, int page) {
        this.pagerAdapter = p;
        this.page = page;
        inflater = LayoutInflater.from(p.fragment.getActivity());
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The row length picks the view type: one string gives (1+1)%2 = 0, and two strings give
        // (2+1)%2 = 1, matching the two types declared above.
        return (pagerAdapter.emoticons[page][position].length + 1) % 2;
    }

    @Override
    public int getCount() {
        return pagerAdapter.emoticons[page].length;
    }

    @Override
    public Object getItem(int position) {
        return pagerAdapter.emoticons[page][position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        if (getItemViewType(position) == 0) {
            // A type-0 cell is the TextView itself, so convertView is reused as is; the list only
            // recycles a view into a position of the same type.
            v = (convertView == null) ? inflater.inflate(R.layout.emoticon_item1, null)
                    : convertView;
            ((TextView) v).setText(pagerAdapter.emoticons[page][position][0]);
        } else {
            // A two-text cell caches its TextViews in the view tag, so a recycled cell only needs
            // new text. Each TextView gets its own click listener, so a tap inserts just that one
            // emoticon.
            if (convertView == null) {
                v = inflater.inflate(R.layout.emoticon_item2, null);

                TextView[] es = new TextView[2];
                es[0] = (TextView) v.findViewById(R.id.emoticon1);
                es[1] = (TextView) v.findViewById(R.id.emoticon2);
                v.setTag(es);

                for (int i = 0; i < es.length; i++) {
                    es[i].setOnClickListener(new EmoticonTextClickListener(this));
                    es[i].setText(pagerAdapter.emoticons[page][position][i]);
                }
            } else {
                v = convertView;
                TextView[] es = (TextView[]) v.getTag();
                for (int i = 0; i < es.length; i++) {
                    es[i].setText(pagerAdapter.emoticons[page][position][i]);
                }
            }
        }

        return v;
    }
}

/*
 * Inserts the tapped grid cell's text at the comment box cursor.
 */
package com.teldalin.vulcan.ui.news.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class EmoticonItemClickListener implements AdapterView.OnItemClickListener {

    final EmoticonPagerAdapter pagerAdapter;

    EmoticonItemClickListener(EmoticonPagerAdapter p) {
        pagerAdapter = p;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only cells whose root is a TextView are handled here; any other cell is ignored.
        if (view instanceof TextView) {
            pagerAdapter.fragment.views.commentEdit.getText().insert(
                    pagerAdapter.fragment.views.commentEdit.getSelectionStart(),
                    ((TextView) view).getText());
        }
    }
}

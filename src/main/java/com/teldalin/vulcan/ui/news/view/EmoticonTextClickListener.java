/*
 * Inserts the tapped emoticon at the comment box cursor; used for each half of a two-emoticon grid
 * row.
 */
package com.teldalin.vulcan.ui.news.view;

import android.view.View;
import android.widget.TextView;

class EmoticonTextClickListener implements View.OnClickListener {

    final EmoticonGridAdapter gridAdapter;

    EmoticonTextClickListener(EmoticonGridAdapter g) {
        gridAdapter = g;
    }

    @Override
    public void onClick(View v) {
        gridAdapter.pagerAdapter.fragment.views.commentEdit.getText().insert(
                gridAdapter.pagerAdapter.fragment.views.commentEdit.getSelectionStart(),
                    ((TextView) v).getText());
    }
}

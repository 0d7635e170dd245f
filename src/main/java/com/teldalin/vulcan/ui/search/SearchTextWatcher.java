/*
 * Watches the search field's text and shows or hides the clear button on every change; only
 * onTextChanged acts.
 */
package com.teldalin.vulcan.ui.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.teldalin.vulcan.R;

/**
 * Shows the clear button of the search field only while the field holds text.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // INVISIBLE rather than GONE keeps the button's space, so the field's layout does not
        // shift as text comes and goes.
        activity.findViewById(R.id.img_remove).setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

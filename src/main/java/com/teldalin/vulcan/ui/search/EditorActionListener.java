package com.teldalin.vulcan.ui.search;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener
{
    final SearchActivity activity;

    EditorActionListener(SearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // Every editor action searches with trimmed text once (a key's up event only is consumed), and returning true consumes the action.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN)
            return true;
        activity.search(activity.searchEdit.getText().toString().trim());
        return true;
    }
}

/*
 * Share-menu listener passed by VideoDetailsActivity's more button; when the popup reports a theme
 * toggle, it recolours the activity through applyTheme.
 */
package com.teldalin.vulcan.ui.video;

import com.teldalin.vulcan.ui.news.view.EmptyShareListener;

class ThemeRefreshPopup extends EmptyShareListener {

    final VideoDetailsActivity activity;

    ThemeRefreshPopup(VideoDetailsActivity videoDetailsActivity) {
        activity = videoDetailsActivity;
    }

    @Override
    public void onThemeToggled() {
        activity.applyTheme();
    }
}

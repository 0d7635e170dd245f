package com.teldalin.vulcan.ui;

import android.support.v4.app.FragmentActivity;

import com.teldalin.athena.analytics.EventTracker;
import com.teldalin.athena.config.ActivityRouter;

/**
 * Base of the app's screens: the resumed screen becomes ActivityRouter's current activity (read by
 * the update check and the push code), and the screen's visits are tracked as MainActivity does.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onResume() {
        super.onResume();
        ActivityRouter.setCurrentActivity(this);
        EventTracker.resumeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.pauseActivity(this);
    }

    /**
     * The comment editor is a dialog fragment, which may be shown only while the screen is not
     * finishing.
     */
    public boolean isCommentAllowed() {
        return !isFinishing();
    }
}

/*
 * Switches MainActivity's visible page when a tab view is tapped. It reads the page index from the
 * view's tag and edits the activity's fragments, fragmentManager, featureContainer and pageIndex
 * directly. Tapping a different tab swaps the fragments and selection and moves the visibility
 * hint. Tapping the current tab asks a TabFragment to refresh its current page.
 */
package com.teldalin.vulcan.ui.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.teldalin.vulcan.ui.feed.TabFragment;
import com.teldalin.vulcan.ui.video.VideoPlayerUtil;

class TabClickListener implements View.OnClickListener {

    final MainActivity activity;

    TabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Video playback for the activity is stopped on every tab tap, including a tap on the
        // current tab.
        VideoPlayerUtil.stopForActivity(activity);

        final int tag = (Integer) v.getTag();
        final Fragment f = activity.fragments[tag];
        // Example: on page 0, tapping tab 2 hides fragment 0, shows fragment 2, moves selection
        // from child 0 to the tapped view, gives fragment 0 a false hint and fragment 2 a true
        // one, and sets pageIndex to 2.
        if(tag != activity.pageIndex) {
            final FragmentTransaction fragmentTransaction = activity.fragmentManager.beginTransaction();
            fragmentTransaction.hide(activity.fragments[activity.pageIndex]);
            fragmentTransaction.show(activity.fragments[tag]);
            fragmentTransaction.commit();

            activity.featureContainer.getChildAt(activity.pageIndex).setSelected(false);
            v.setSelected(true);

            // The range check guards only the hint call. The old index has already been used for
            // the hide and the deselect above.
            if(activity.pageIndex >= 0 && activity.pageIndex < activity.fragments.length) {
                activity.fragments[activity.pageIndex].setUserVisibleHint(false);
            }

            activity.pageIndex = tag;

            f.setUserVisibleHint(true);

        } else {
            // Only TabFragment subclasses refresh; any other fragment ignores a repeat tap.
            if(f instanceof TabFragment) {
                ((TabFragment)f).refreshCurrentPage();
            }
        }
    }
}

/*
 * Builds the article screen's coach overlay with guideDetail set to 1. This shows the comment hint
 * frame and hides the top one. A click on the root layout then finishes the screen.
 */
package com.teldalin.vulcan.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.teldalin.vulcan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The article screen's coach overlay: the extra picks the hint, a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class GuideDetailsActivityTest {

    @Test
    public void commentHintShownAndTapCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideDetailsActivity.class)
                .putExtra("guideDetail", 1);
        GuideDetailsActivity guide = Robolectric.buildActivity(GuideDetailsActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.fl_comment).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.fl_top).getVisibility());

        // The tap goes to the whole layout, not to a separate close button.
        guide.findViewById(R.id.rl_guide_details).performClick();
        assertTrue(guide.isFinishing());
    }
}

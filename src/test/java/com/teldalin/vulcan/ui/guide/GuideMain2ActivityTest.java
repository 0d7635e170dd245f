package com.teldalin.vulcan.ui.guide;

import static org.junit.Assert.assertTrue;

import com.teldalin.vulcan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A coach overlay of the main screen: its skip button closes it. */
@RunWith(RobolectricTestRunner.class)
public class GuideMain2ActivityTest {

    @Test
    public void skipCloses() {
        GuideMain2Activity guide = Robolectric.buildActivity(GuideMain2Activity.class).setup().get();
        guide.findViewById(R.id.img_guide_main2_skip).performClick();
        assertTrue(guide.isFinishing());
    }
}

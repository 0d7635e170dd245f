package com.teldalin.vulcan.ui.guide;

import static org.junit.Assert.assertTrue;

import com.teldalin.vulcan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A coach overlay of the main screen: its next button closes it. */
@RunWith(RobolectricTestRunner.class)
public class GuideMain3ActivityTest {

    @Test
    public void nextCloses() {
        GuideMain3Activity guide = Robolectric.buildActivity(GuideMain3Activity.class).setup().get();
        guide.findViewById(R.id.img_guide_main3_next).performClick();
        assertTrue(guide.isFinishing());
    }
}

package com.teldalin.vulcan.ui.guide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen's coach overlay: it stays up while the hand slides, and its timer closes it after 2 s. */
@RunWith(RobolectricTestRunner.class)
public class GuideMainActivityTest {

    @Test
    public void timerClosesGuide() throws InterruptedException {
        GuideMainActivity guide = Robolectric.buildActivity(GuideMainActivity.class).setup().get();
        assertFalse(guide.isFinishing());

        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(guide.isFinishing());
    }
}

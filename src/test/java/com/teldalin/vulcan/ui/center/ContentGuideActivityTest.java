/*
 * Checks the first-use keyword picker with user 13800000002 signed in. Its cards appear after a
 * delay, and the complete button stays unclickable until something is picked. The button's label
 * counts picks up to five. Each card adds its own ids to selectedIds in pick order and removes
 * them when unpicked. Complete starts MainActivity and finishes the picker, and the test then
 * polls the local user record until its personalized flag turns 1. Skip starts MainActivity and
 * leaves the flag at 0.
 */
package com.teldalin.vulcan.ui.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.teldalin.stubserver.NewsServer;
import com.teldalin.vulcan.ServerCalls;
import com.teldalin.vulcan.app.UserSession;
import com.teldalin.vulcan.db.UserInfoDao;
import com.teldalin.vulcan.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/** The first-use keyword picker against the stub news server: up to five picks are sent, skip sends none. */
@RunWith(RobolectricTestRunner.class)
public class ContentGuideActivityTest {

    @Before
    public void setUp() throws Exception {
        NewsServer server = NewsServer.shared();
        ServerCalls.pointAt(server);
        ServerCalls.logIn("13800000002", "password2");
    }

    @Test
    public void picksSentThenMainScreen() throws Exception {
        ContentGuideActivity guide = Robolectric.buildActivity(ContentGuideActivity.class).setup().get();
        // Work posted with a delay on the paused main looper reveals the cards, and 600 ms of
        // looper time lets it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, guide.cards.get(0).getVisibility());
        assertFalse(guide.completeButton.isClickable());

        for (int i = 0; i < 6; i++) {
            guide.cards.get(i).performClick();
        }
        assertEquals("完成(5/5)", guide.completeButton.getText().toString());
        // Six clicks were made, but the label stops at 5/5 and card 5 stays unselected.
        assertFalse("a sixth pick is refused", guide.cards.get(5).isSelected());
        assertEquals(Arrays.asList(97, 100, 101, 102, 103, 104, 105, 91, 109, 23, 24, 25, 32, 40, 41, 42),
                guide.selectedIds);
        // Clicking the five picked cards again unpicks them, which empties the picks and disables
        // complete.
        for (int i = 0; i < 5; i++) {
            guide.cards.get(i).performClick();
        }
        assertFalse("nothing picked", guide.completeButton.isClickable());
        guide.cards.get(5).performClick();
        assertEquals("完成(1/5)", guide.completeButton.getText().toString());
        assertEquals(Arrays.asList(106, 107, 108), guide.selectedIds);

        guide.completeButton.performClick();
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        String uId = UserSession.getUser().uId;
        long deadline = System.currentTimeMillis() + 10000;
        // The flag is only checked after the picker has finished, so the loop idles the looper
        // until it reads 1, failing after 10 s.
        while (UserInfoDao.loadUserInfo(uId).personalized != 1) {
            assertTrue("the picks never reached the server", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void skipOpensMainScreenWithoutPicks() {
        ContentGuideActivity guide = Robolectric.buildActivity(ContentGuideActivity.class).setup().get();
        guide.findViewById(com.teldalin.vulcan.R.id.skip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, UserInfoDao.loadUserInfo(UserSession.getUser().uId).personalized);
    }
}

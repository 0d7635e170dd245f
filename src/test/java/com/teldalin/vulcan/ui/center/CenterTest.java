/*
 * Opens the favourites and settings screens by clicking rows of MineFragment, hosted in a bare
 * FragmentActivity, with user 13800000001 signed in on the shared stub server. Robolectric records
 * started intents instead of launching them. The helper open therefore checks which activity a row
 * started and builds it from the captured intent. One test removes the user's single favourite in
 * edit mode and checks both the empty screen and the server's list. The other picks a text size
 * and checks that it is stored and shown after back.
 */
package com.teldalin.vulcan.ui.center;

import static com.teldalin.vulcan.ServerCalls.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.prefs.NewsPrefs;
import com.teldalin.athena.remote.RemoteApi;
import com.teldalin.stubserver.NewsServer;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ServerCalls;
import com.teldalin.vulcan.ui.main.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


/** Favourites and settings screens opened from the Mine tab, against the stub news server. */
@RunWith(RobolectricTestRunner.class)
public class CenterTest {

    private MineFragment mine;
    private FragmentActivity tab;

    @Before
    public void setUp() throws Exception {
        NewsServer server = NewsServer.shared();
        ServerCalls.pointAt(server);
        // Signing in before the fragment exists makes the Mine tab and the favourites request act
        // for this user.
        ServerCalls.logIn("13800000001", "password1");

        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        tab = host.get();
        mine = new MineFragment();
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
    }

    @Test
    public void favouriteRemovedFromTheList() throws Exception {
        CollectActivity collect = (CollectActivity) open(R.id.rl_center_my_favorite, CollectActivity.class);
        // requests[0] is cleared once the list request has been answered, so the adapter is filled
        // by then.
        waitFor(() -> collect.requests[0] == null);
        assertEquals(1, collect.adapter.getItemCount());

        collect.findViewById(R.id.img_title_bar_edit).performClick();
        RecyclerView list = collect.findViewById(R.id.list_collect);
        // Robolectric does not lay the list out by itself, and without measure and layout no view
        // holder exists for position 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View decollect = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_news_item_decollect);
        // The remove control shows only after the title bar's edit button has put the list into
        // edit mode.
        assertEquals(View.VISIBLE, decollect.getVisibility());
        decollect.performClick();
        // requests[1] holds the remove request, and its slot empties when the server has answered.
        waitFor(() -> collect.requests[1] == null);

        assertEquals(0, collect.adapter.getItemCount());
        assertEquals(View.VISIBLE, collect.findViewById(R.id.iv_empty).getVisibility());
        // The server's list must be empty too, so the removal was not only local.
        assertTrue(ServerCalls.<Messages.LAYOUTS>call(RemoteApi::getCollectList).data.isEmpty());
    }

    @Test
    public void textSizeSavedOnBack() throws Exception {
        SettingActivity setting = (SettingActivity) open(R.id.rl_center_setting, SettingActivity.class);
        setting.findViewById(R.id.rl_center_setting_text_size).performClick();
        Intent styleIntent = shadowOf(setting).getNextStartedActivity();
        StyleActivity style = Robolectric.buildActivity(StyleActivity.class, styleIntent).setup().get();
        ListView sizes = style.findViewById(R.id.textsize_list);
        // The same layout step makes getChildAt(2) return the third row rather than null.
        sizes.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        sizes.layout(0, 0, 480, 800);
        sizes.performItemClick(sizes.getChildAt(2), 2, 2);
        style.findViewById(R.id.img_center_title_bar_back).performClick();

        assertTrue(style.isFinishing());
        // Row position 2 is stored as text size 2.
        assertEquals(2, NewsPrefs.getNewsTextSize(style));
        // Runs what the finishing screens posted, before a fresh SettingActivity reads the stored
        // size and shows its label for size 2.
        shadowOf(Looper.getMainLooper()).idle();
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("大", ((TextView) again.findViewById(R.id.txt_center_setting_text_size_remind)).getText().toString());
    }

    private android.app.Activity open(int row, Class<? extends android.app.Activity> screen) {
        mine.getView().findViewById(row).performClick();
        Intent intent = shadowOf(tab).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}

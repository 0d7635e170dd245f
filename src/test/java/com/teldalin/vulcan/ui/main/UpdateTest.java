/*
 * Drives the in-app update flow end to end under Robolectric, against the shared stub news server.
 * setUp resets the process-wide UpdateManager singleton's fields so a download or listener from
 * one test cannot reach the next. The test then builds the settings screen and waits for the
 * version check to settle. It taps the update row and the dialog's update button, then waits for
 * the install intent. Finally it compares the downloaded file's length with the size the server
 * advertised.
 */
package com.teldalin.vulcan.ui.main;

import static com.teldalin.vulcan.ServerCalls.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.teldalin.stubserver.NewsServer;
import com.teldalin.vulcan.ServerCalls;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.center.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/** The update from the settings row: the stub server's newer version is found, downloaded and offered for install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        NewsServer server = NewsServer.shared();
        app = RuntimeEnvironment.getApplication();
        // Points the app's requests at the stub server before any screen is built, so the version
        // check made during setup reaches it.
        ServerCalls.pointAt(server);
        // The manager lives as long as the process: start each test from a fresh state in this test's application.
        UpdateManager mgr = UpdateManager.getInstance();
        // A download still running from an earlier test is cancelled, not just forgotten, so it
        // cannot complete later and call back into this test.
        if (mgr.downloadHandle != null) {
            mgr.downloadHandle.cancel();
        }
        mgr.downloadHandle = null;
        mgr.httpHandle = null;
        mgr.versionInfo = null;
        mgr.apkLink = null;
        mgr.listener = null;
        mgr.promptEnabled = false;
        // Binding the manager to this test's application means the activities it starts are
        // recorded on shadowOf(app), which the install check below reads.
        mgr.context = app;
    }

    @Test
    public void updateFoundAndDownloaded() throws Exception {
        UpdateManager mgr = UpdateManager.getInstance();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The version request is taken as finished once httpHandle is cleared; versionInfo is read
        // only after that.
        waitFor(() -> mgr.httpHandle == null);
        TextView indicator = setting.findViewById(R.id.txt_version_indicator);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        assertEquals("2.1.0", mgr.versionInfo.number);

        setting.findViewById(R.id.rl_center_setting_version_update).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.btn_update).performClick();
        // Advances main-looper time by two seconds so posted and delayed work from the dialog and
        // the download start gets run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The download itself runs off the main thread, so this polls until the installer intent
        // has been recorded.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertTrue(apk.length() > 0);
        // The file on disk must match the size in the server's apk link, so a short download fails
        // here.
        assertEquals(apk.length(), mgr.apkLink.fileSize);
        assertEquals("New", indicator.getText().toString());
    }
}

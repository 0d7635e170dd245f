/*
 * Drives the image editor against the shared stub news server, from a cached blank bitmap to the
 * share screen. The test picks the third template and taps publish. It then pumps the main looper
 * until an activity start is recorded and checks that the share intent carries the news id, the
 * theme, the author and an image URL. The URL's last path segment must name bytes the stub server
 * stored, and those bytes must equal the share screen's bitmap re-encoded as PNG. Finally a
 * package is installed so that the share screen's send button starts SocialActivity.
 */
package com.teldalin.vulcan.ui.news.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.LinearLayout;

import com.teldalin.athena.social.ui.SocialActivity;
import com.teldalin.stubserver.NewsServer;
import com.teldalin.vulcan.ServerCalls;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.util.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

/**
 * The photo editor against the stub news server: a template is picked, "publish" uploads the frame
 * through the Qiniu SDK with the server's token, and the share screen gets the picture and its URL.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageEditActivityTest {
    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each editor built afterwards sends its calls to the same
        // shared stub instance.
        server = NewsServer.shared();
        ServerCalls.pointAt(server);
    }

    @Test
    public void templatePickedUploadedThenShared() throws Exception {
        // The intent carries no picture, so the 120x90 bitmap has to be cached before the activity
        // is built.
        AppState.setCachedBitmap(Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class)
                .putExtra("newsId", "n1001").putExtra("newsType", "NEWS").putExtra("categoryIds", "80000001");
        ImageEditActivity edit = Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
        LinearLayout templates = edit.findViewById(R.id.tempate_linear);
        // The layout is expected to hold six template views; the click below uses the third one.
        assertEquals(6, templates.getChildCount());
        templates.getChildAt(2).performClick();
        // Index 2 in the layout becomes selectedTemplate 2. The share intent later carries themeId
        // 3, one more than this index.
        assertEquals(2, edit.selectedTemplate);

        edit.findViewById(R.id.img_center_title_bar_edit).performClick();
        Intent next = null;
        // The upload runs off the main thread, so each pass sleeps 20 ms of real time and then
        // advances the main looper by 100 ms to run posted callbacks. The assert fails the test
        // once 15 seconds have passed without a started activity.
        long deadline = System.currentTimeMillis() + 15000;
        while (next == null) {
            assertTrue("the upload never ended", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(edit).getNextStartedActivity();
        }
        assertEquals(ImageShareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("n1001", next.getStringExtra("newsId"));
        assertEquals(3, next.getIntExtra("themeId", 0));
        assertEquals("溜达用户", next.getStringExtra("author"));
        String imageUrl = next.getStringExtra("imageUrl");
        byte[] uploaded = server.uploaded(imageUrl.substring(imageUrl.lastIndexOf('/') + 1));
        assertNotNull("nothing uploaded under " + imageUrl, uploaded);

        ImageShareActivity share = Robolectric.buildActivity(ImageShareActivity.class, next).setup().get();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        share.bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // A byte-for-byte match only holds if the share screen shows exactly the frame that was
        // uploaded and PNG encoding is deterministic.
        assertArrayEquals(png.toByteArray(), uploaded);

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registers the package with the shadow package manager, so the send button below finds it
        // installed and starts SocialActivity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        share.findViewById(R.id.send_image).performClick();
        Intent social = shadowOf(share).getNextStartedActivity();
        assertEquals(SocialActivity.class.getName(), social.getComponent().getClassName());
    }
}

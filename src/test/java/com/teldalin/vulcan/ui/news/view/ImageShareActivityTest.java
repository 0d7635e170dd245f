/*
 * Builds the share screen from a cached 120x90 bitmap and an image URL, with a package registered
 * so that sending proceeds. It then taps send and save in that order. The test passes only if the
 * save toast appears and the bitmap has not been recycled by the share step.
 */
package com.teldalin.vulcan.ui.news.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.util.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The share screen of an edited picture: the picture can still be saved after it was shared. */
@RunWith(RobolectricTestRunner.class)
public class ImageShareActivityTest {

    @Test
    public void saveAfterShareSavesThePicture() {
        AppState.setCachedBitmap(Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageShareActivity.class)
                .putExtra("imageUrl", "http://127.0.0.1/img/shared.png");
        ImageShareActivity share = Robolectric.buildActivity(ImageShareActivity.class, intent).setup().get();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        // Send must come before save; the reverse order would not show whether sharing releases
        // the bitmap that saving still needs.
        share.findViewById(R.id.send_image).performClick();
        share.findViewById(R.id.save_image).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(share.bitmap.isRecycled());
    }
}

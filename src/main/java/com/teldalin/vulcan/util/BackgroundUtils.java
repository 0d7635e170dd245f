package com.teldalin.vulcan.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Backgrounds made from what is on screen.
 */
public class BackgroundUtils {

    /**
     * Gives target a dimmed picture of source as its background, so a full-screen sheet shows the
     * page it covers. Nothing changes while source has not been laid out.
     */
    public static void applyBackground(Activity activity, View target, View source) {
        if (source == null || source.getWidth() <= 0 || source.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        source.draw(canvas);
        canvas.drawColor(0x99000000);
        target.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bitmap));
    }
}

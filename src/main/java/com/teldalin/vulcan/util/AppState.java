/*
 * Keeps process-wide mutable state in static fields: a launch counter, several status flags, the
 * parsed StaticData and at most one cached Bitmap. The bitmap is handed over once, through a set
 * and take pair of methods.
 */
package com.teldalin.vulcan.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.teldalin.athena.bean.scene.StaticData;
import com.teldalin.athena.util.FileUtils;
import com.teldalin.athena.util.JsonUtils;

public abstract class AppState {

    public static int launchCount;

    private static StaticData staticData = null;

    private static Bitmap cachedBitmap = null;

    public static boolean enabled = true;

    public static boolean loading = false;

    public static boolean refreshing = false;

    public static boolean locked = false;

    public static boolean dirty = false;

    /**
     * Setting a new bitmap recycles the one held before, so a caller still holding that old Bitmap
     * must not draw it afterwards. Passing in the bitmap already held recycles it before it is
     * stored again.
     */
    public static void setCachedBitmap(Bitmap bitmap) {
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
        }
        cachedBitmap = bitmap;
    }

    /**
     * Hands over ownership: the field is cleared, so a second call returns null, and the taken
     * bitmap is no longer recycled by a later set.
     */
    public static Bitmap takeCachedBitmap() {
        Bitmap bitmap = cachedBitmap;
        cachedBitmap = null;
        return bitmap;
    }

    /**
     * The raw string is written to scene_static first and the same text is then parsed into
     * staticData, so the file and the parsed data come from one input.
     */
    public static void saveStaticData(Context context, String data) {
        FileUtils.writeFile(context, "scene_static", data);
        staticData = JsonUtils.fromJson(data, StaticData.class);
    }
}

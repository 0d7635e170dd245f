// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk.modelmsg.WXImageObject), which no
// registry serves.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;
    public String imageUrl;

    public WXImageObject() {
    }

    /**
     * Keeps a JPEG copy, so the caller may recycle the bitmap right after.
     */
    public WXImageObject(Bitmap bitmap) {
        imageData = toJpeg(bitmap, 85);
    }

    static byte[] toJpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}

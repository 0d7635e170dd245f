// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk.modelmsg.WXMediaMessage), which no
// registry serves.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public final class WXMediaMessage {

    /**
     * What the message carries: a web page, an image or a text.
     */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    /**
     * Keeps a JPEG copy, so the caller may recycle the bitmap right after.
     */
    public void setThumbImage(Bitmap thumb) {
        thumbData = WXImageObject.toJpeg(thumb, 85);
    }
}

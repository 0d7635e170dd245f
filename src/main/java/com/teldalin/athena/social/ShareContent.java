/*
 * Holds the link, texts and optional image URL or bitmap for one share; the bitmap is held here
 * and freed through recycleImage.
 */
package com.teldalin.athena.social;

import android.graphics.Bitmap;

// 分享内容
public class ShareContent {
    public String url;
    public String title;
    public String summary;
    public String imageUrl;
    public Bitmap image;

    public ShareContent() {}

    public ShareContent(String url, String title, String summary,
                        String imageUrl, Bitmap image) {
        this.url = url;
        this.title = title;
        this.summary = summary;
        this.imageUrl = imageUrl;
        this.image = image;
    }

    public ShareContent(String url, String title, String summary,
                        String imageUrl) {
        this.url = url;
        this.title = title;
        this.summary = summary;
        this.imageUrl = imageUrl;
    }

    /**
     * Recycles at most once and then nulls the field, so code that tests image != null skips it
     * afterwards.
     */
    public void recycleImage() {
        if (image != null && !image.isRecycled()) {
            image.recycle();
            image = null;
        }
    }
}

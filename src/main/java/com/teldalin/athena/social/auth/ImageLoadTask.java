/*
 * Downloads an image off the main thread and shows it in one ImageView. The first argument is
 * opened as a URL and decoded into a Bitmap. Any failure is printed and yields null. A null result
 * leaves the view unchanged.
 */
package com.teldalin.athena.social.auth;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

    final WeiboLogin owner;
    final ImageView imageView;

    ImageLoadTask(WeiboLogin owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... args) {
        return downloadBitmap(args);
    }

    /**
     * Only args[0] is read; further arguments are ignored.
     */
    protected Bitmap downloadBitmap(String... args) {
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            is = new URL(args[0]).openStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally so it is released whether decoding succeeded or
            // threw.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A cancelled task's bitmap will not reach onPostExecute, since AsyncTask calls
        // onCancelled instead, so it is recycled here to free its memory at once.
        if (isCancelled() && bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        showBitmap(bitmap);
    }

    protected void showBitmap(Bitmap bitmap) {
        // Null, from a failed download or a cancelled task, leaves the view's current image in
        // place.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}

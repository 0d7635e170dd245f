/*
 * Saves an image fetched as pooled encoded bytes to a file under the external storage directory,
 * tells the media scanner about it and reports the outcome to the AtlasActivity. The file name is
 * the MD5 of the image URL, so saving the same URL twice overwrites one file. Failures reported by
 * the data source do nothing.
 */
package com.teldalin.vulcan.ui.news.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.teldalin.athena.util.HashUtils;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.common.memory.PooledByteBuffer;

import java.io.File;
import java.io.FileOutputStream;

class ImageSaveSubscriber extends BaseDataSubscriber<CloseableReference<PooledByteBuffer>> {

    final AtlasActivity activity;
    final String imageUrl;

    ImageSaveSubscriber(final AtlasActivity activity, final String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        PooledByteBuffer buffer = null;
        // With a null data source or result, buffer stays null, and nothing is written or
        // reported.
        CloseableReference<PooledByteBuffer> ref = dataSource != null ? dataSource.getResult() : null;
        if (ref != null) {
            buffer = ref.get();
        }
        if (buffer != null) {
            try {
                // Detect image type from the header
                byte[] headBuf = new byte[1024];
                // Only the first 10 bytes are read; a leading "GIF" chooses .gif, and anything
                // else is saved as .jpeg.
                buffer.read(0, headBuf, 0, 10);
                String ext = ".jpeg";
                if (headBuf[0] == 'G' && headBuf[1] == 'I' && headBuf[2] == 'F') {
                    ext = ".gif";
                }

                // Write retrieved image data to file
                String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                        +"/newsapp/images/";

                File pathFile = new File(targetPath);
                // The result of mkdirs is not checked; if the directory is missing, opening the
                // stream throws and is reported as a failure.
                pathFile.mkdirs();
                File file = new File(targetPath + HashUtils.md5(imageUrl) + ext);
                FileOutputStream out = new FileOutputStream(file);
                try {
                    int filePos = 0;
                    int count = buffer.size();
                    while (filePos < count) {
                        // Copies in chunks the size of headBuf, so 2500 bytes go out as 1024, 1024
                        // and 452.
                        int partSize = Math.min(count - filePos, headBuf.length);
                        buffer.read(filePos, headBuf, 0, partSize);
                        out.write(headBuf, 0, partSize);
                        filePos += partSize;
                    }
                } finally {
                    out.close();
                }

                // Notify media scanner
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                activity.sendBroadcast(intent);
                activity.showImageSaveResponse(true);
            } catch (Exception e) {
                activity.showImageSaveResponse(false);
                e.printStackTrace();
            } finally {
                // The pooled reference is closed whether the write succeeded or threw.
                CloseableReference.closeSafely(ref);
            }
        }
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
    }
}

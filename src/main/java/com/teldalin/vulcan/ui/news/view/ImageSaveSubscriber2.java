/*
 * Writes the encoded image bytes that an image pipeline data source delivers to a file in the
 * external storage images folder. It names the file by the MD5 of the given name and reports
 * success or failure to the activity.
 */
package com.teldalin.vulcan.ui.news.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.teldalin.athena.util.HashUtils;

import java.io.File;
import java.io.FileOutputStream;

final class ImageSaveSubscriber2 extends com.facebook.datasource.BaseDataSubscriber<com.facebook.common.references.CloseableReference<com.facebook.common.memory.PooledByteBuffer>> {

	final ImageShowActivity activity;
	
	final String fileName;
	
	ImageSaveSubscriber2(final ImageShowActivity activity, final String fileName) {
		this.activity = activity;
		this.fileName = fileName;
	}
	
	@Override
	protected void onNewResultImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.common.memory.PooledByteBuffer>> dataSource) {
		final com.facebook.common.references.CloseableReference<com.facebook.common.memory.PooledByteBuffer> ref = dataSource == null ? null : dataSource.getResult();
		final com.facebook.common.memory.PooledByteBuffer nativeImage = ref == null ? null : ref.get();
		if (nativeImage != null) {
			// One 1024-byte buffer serves both the header check and the chunked copy.
			final byte[] head = new byte[1024];
			try {
				nativeImage.read(0, head, 0, 10);
				// pick the file extension from the GIF magic bytes
				final String ext;
				if (head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
					ext = ".gif";
				} else {
					ext = ".jpeg";
				}
				
				final String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/newsapp/images/";
				new File(dir).mkdirs();
				// Hashing the name gives one fixed file per name, so saving the same image again
				// writes over that same file.
				final File file = new File(dir + HashUtils.md5(fileName) + ext);
				final FileOutputStream fos = new FileOutputStream(file);
				try {
					final int size = nativeImage.size();
					// Copies in buffer-sized chunks; for 2500 bytes it reads 1024, then 1024, then
					// 452.
					for (int offset = 0; offset < size; ) {
						int readLen = Math.min(size - offset, head.length);
						nativeImage.read(offset, head, 0, readLen);
						fos.write(head, 0, readLen);
						offset += readLen;
					}
				} finally {
					fos.close();
				}
				
				// The media scanner broadcast lets the gallery pick up the new file.
				activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
				activity.dispatchStatus(true);
			} catch (Exception e) {
				e.printStackTrace();
				activity.dispatchStatus(false);
			}
		}
		// Releases the reference on every path. When nothing was delivered, it is released and no
		// status is reported.
		com.facebook.common.references.CloseableReference.closeSafely(ref);
	}

	@Override
	protected void onFailureImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.common.memory.PooledByteBuffer>> dataSource) {
	}

}

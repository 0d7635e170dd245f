/*
 * Reads and writes whole-string files under the app's private files directory, reads assets under
 * data/, and deletes files; every path is joined to that directory with a slash. readFile and
 * readAsset catch and print exceptions and return null. readStream and readBytes pass IOException
 * on and close the stream they are given.
 */
package com.teldalin.athena.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class FileUtils {
    public static String readFile(Context context, String path) {
        String bytes = null;
        try {
            File file = new File(context.getFilesDir().getAbsolutePath() + "/" + path);
            // A missing file gives null without an exception, the same result as a failed read.
            if (file.exists()) {
                bytes = readStream(new FileInputStream(file));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bytes;
    }

    public static void writeFile(Context context, String path, String content) {
        File file = new File(context.getFilesDir().getAbsolutePath() + "/" + path);
        try {
            // mkdirs creates the whole path, including the final name, as directories, and delete
            // then removes that last empty directory, leaving the parents in place for the new
            // file.
            file.mkdirs();
            file.delete();

            FileOutputStream fos = new FileOutputStream(file);

            // Encodes with the platform default charset, the same charset readStream uses to
            // decode.
            fos.write(content.getBytes());
            fos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static String readAsset(Context context, String file) {
        String text = null;
        try {
            text = readStream(context.getAssets().open("data/" + file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    public static String readStream(InputStream in) throws IOException {
        return new String(readBytes(in));
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        // The stream is closed here, so callers must not use it afterwards.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];

        int n;
        while ((n = in.read(buffer, 0, buffer.length)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();

        return out.toByteArray();
    }

    /**
     * Returns false when nothing was deleted, for example when the file is missing.
     */
    public static boolean deleteFile(Context context, String path) {
        File file = new File(context.getFilesDir() + "/" + path);

        return file.delete();
    }
}

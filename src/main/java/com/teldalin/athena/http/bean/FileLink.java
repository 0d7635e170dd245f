/*
 * Holds a file's source URL and local path plus size counters, and derives completeness, deletion
 * and URL-based name and extension from them.
 */
package com.teldalin.athena.http.bean;

import android.net.Uri;

import java.io.File;

public class FileLink {
    public String url;
    public String path;
    public long fileSize = -1l;
    public long realSize = 0l;

    public FileLink() {

    }

    public FileLink(String url, String path) {
        this.url = url;
        this.path = path;
    }


    /**
     * True only when some bytes exist and match the expected size; fileSize starts at -1, so a
     * fresh link is never available.
     */
    public boolean isAvailable() {
        return realSize > 0l && realSize == fileSize;
    }


    public void delete() {
        if (path != null) {
            new File(path).delete();
        }
    }

    public String extractName() {
        String decoded = Uri.decode(url);
        int pos = decoded.lastIndexOf('/');
        return decoded.substring(pos + 1);
    }

    public String extractExt() {
        // With no '.' the index is -1 and the whole URL is returned.
        int pos = url.lastIndexOf('.');
        return url.substring(pos + 1);
    }


}

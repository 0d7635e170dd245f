package com.teldalin.athena.bean.misc;

import com.teldalin.athena.http.bean.FileLink;

/**
 * An APK download and the version it installs; saved as apk_info.json while it downloads.
 */
public class ApkLink extends FileLink {

    /** 版本号 */
    public String version;

    public ApkLink() {

    }

    public ApkLink(String url, String path, String version) {
        super(url, path);
        this.version = version;
    }
}

/*
 * Describes a splash screen: version, display duration, caption, a start and end time window, and
 * images that extend FileLink with a source and size.
 */
package com.teldalin.athena.bean.splash;

import com.teldalin.athena.http.bean.FileLink;

public class SplashInfo {
    public long version;

    public double duration;

    public String caption;

    public long startTime;

    public long endTime;

    public IMAGE[] images;

    public static class IMAGE extends FileLink {
        public String src;

        public int width;

        public int height;
    }
}

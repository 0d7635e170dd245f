/*
 * Catalogue of stamp and theme ITEM arrays with a version number; each ITEM links an image INFO
 * and a thumb INFO, each holding integer fields and a url.
 */
package com.teldalin.athena.bean.news;

public class ImageTheme {

    public static class INFO {
        public int w;
        public int h;
        public int d;
        public int x;
        public int y;
        public String url;
    }

    public static class ITEM {
        public int id;
        public int w;
        public int h;
        public INFO image;
        public INFO thumb;
    }

    public ITEM[] stamps;
    public ITEM[] themes;
    public long version;

}

/*
 * Image reference with a url, a key, dimensions as doubles and a GIF flag.
 */
package com.teldalin.vulcan.http.bean.news;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    public double height;
    public double width;
    public String key;
    public String url;
    public boolean isGif;
}
